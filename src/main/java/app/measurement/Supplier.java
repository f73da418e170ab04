/*
 * Generic contract for anything that yields a value of type V on request.
 */
package app.measurement;

public interface Supplier<V> {
   V get();
}
