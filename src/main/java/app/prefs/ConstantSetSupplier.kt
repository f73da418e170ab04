/*
 * A function object that returns the same set it was built with on every call.
 */
package app.prefs

internal class ConstantSetSupplier<T : Any>(private val values: Set<T>) : () -> Set<T> {

    override fun invoke(): Set<T> {
        return values
    }
}
