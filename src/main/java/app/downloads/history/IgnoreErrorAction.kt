/*
 * An error callback that drops any throwable; FilterByFileTypeAction passes it as onError.
 */
package app.downloads.history

object IgnoreErrorAction : (Throwable) -> Unit {

  override operator fun invoke(throwable: Throwable) {
    // No-op.
  }
}
