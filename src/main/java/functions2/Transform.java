package functions2;

/**
 * Maps one value to another, possibly of a different type.
 */
public interface Transform<T, R> {
    R transform(T value);
}
