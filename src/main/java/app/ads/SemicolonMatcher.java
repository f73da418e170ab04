/*
 * Matches only the semicolon and describes itself as CharMatcher.is with the character written as
 * a Unicode escape.
 */
package app.ads;

/**
 * {@link SemicolonMatcher} matches ';' character exactly.
 */
public final class SemicolonMatcher extends CharMatcher {
  @Override
  public final boolean matches(char c) {
    return (c == ';');
  }

  @Override
  public final String toString() {
    int c = ';';
    char[] escaped = {'\\', 'u', 0, 0, 0, 0};
    for (int i = 0; i < 4; i++) {
      escaped[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
      c >>= 4;
    }
    String tmp = String.copyValueOf(escaped);
    StringBuilder sb = new StringBuilder(18);
    sb.append("CharMatcher.is('");
    sb.append(tmp);
    sb.append("')");
    return sb.toString();
  }
}
