/*
 * Throwable callback with an empty body, so any failure passed here is dropped silently.
 */
package app.bookmark.state

object ErrorNoopHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // no-op
    }
}
