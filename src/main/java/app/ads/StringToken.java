/*
 * Token keyed by a string: equals, hashCode and toString all use the wrapped string.
 */
package app.ads;

public final class StringToken implements Token {
  public final String string;

  public StringToken(String string) {
    this.string = string;
  }

  @Override
  public final boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false instead of throwing.
    if (!(o instanceof StringToken)) {
      return false;
    }
    StringToken key = (StringToken) o;
    return string.equals(key.string);
  }

  @Override
  public final int hashCode() {
    return string.hashCode();
  }

  @Override
  public final String toString() {
    return string;
  }
}
