package functions2;

/**
 * A two-argument function whose result type is chosen by the implementer.
 */
public interface BinaryFunction<T1, T2, R> {

	/**
	 * Applies this function to the given arguments.
	 *
	 * @param t1 the first function argument
	 * @param t2 the second function argument
	 * @return the function result
	 */
	R apply(T1 t1, T2 t2);

}
