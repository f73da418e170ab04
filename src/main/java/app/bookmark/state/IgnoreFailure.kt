/*
 * Error callback that swallows every throwable, doing nothing with it.
 */
package app.bookmark.state

internal object IgnoreFailure : (Throwable) -> Unit {
  override fun invoke(message: Throwable) = Unit
}
