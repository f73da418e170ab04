/*
 * Maps a string key to an object value through lookup.
 */
package app.measurement;

public interface StringLookup {
    Object lookup(String str);
}
