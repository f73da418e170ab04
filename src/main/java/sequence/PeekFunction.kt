/*
 * Identity function that runs peekAction on each value, then returns it unchanged.
 */
package sequence

class PeekFunction<T>(val peekAction: (T) -> Unit) : (T) -> T {
    override fun invoke(it: T): T {
        peekAction(it)
        return it
    }

}
