/*
 * Throwable consumer that discards its argument and returns Unit.
 */
package app.bookmark.state

internal object IgnoreThrowable : (Throwable) -> Unit {
  override fun invoke(error: Throwable) = Unit
}
