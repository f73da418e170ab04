/*
 * Throwable consumer with an empty body; any error handed to it is dropped.
 */
package app.bookmark.state

object SilentErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
