/*
 * Single-method callback whose implementers act when cancel is invoked.
 */
package functions2;

public interface Cancellable {
    void cancel();
}
