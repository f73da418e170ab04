/*
 * Shared predicate that is true only for null values.
 */
package sequence

internal object NullPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value == null
}
