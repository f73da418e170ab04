/*
 * Shared function object that takes any Throwable and discards it without action.
 */
package app.feed.callbacks

object ThrowableIgnorer : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {

  }
}
