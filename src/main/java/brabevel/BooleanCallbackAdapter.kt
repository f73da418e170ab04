/*
 * Wraps a (Boolean) -> Unit lambda as a Function1, passing each value straight through.
 */
package brabevel

class BooleanCallbackAdapter(
  private val callback: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        callback.invoke(p1)
    }
}
