/*
 * One-argument mapping usable as an RxJava Function, because apply delegates to transform.
 */
package functions2;

public interface Transform<T, R> extends io.reactivex.functions.Function<T, R> {
    R transform(T value);

    @Override
    default R apply(T value) {
        return transform(value);
    }
}
