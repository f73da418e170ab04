/*
 * Generic type over K and V that declares no fields or methods.
 */
package app.measurement;

public final class MapFieldEntry<K, V> {
}
