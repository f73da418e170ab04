/*
 * A flag whose value is read as a single long through get().
 */
package app.measurement;

public interface LongFlag {
    long get();
}
