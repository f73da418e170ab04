/*
 * Empty generic interface with two type parameters and no methods.
 */
package functions2;

public interface BinaryMarker<T1, T2> {
}
