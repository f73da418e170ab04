/*
 * Predicate over one value: test returns whether the input matches.
 */
package functions2;

public interface Condition<T> {
    boolean test(T input);
}
