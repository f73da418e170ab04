/*
 * Singleton error callback whose invoke does nothing, so any Throwable passed to it is dropped.
 */
package app.feed.callbacks

object ThrowableIgnorerDefault : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {

  }
}
