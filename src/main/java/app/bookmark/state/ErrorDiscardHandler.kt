/*
 * Error callback that drops every throwable without logging it or changing state.
 */
package app.bookmark.state

object ErrorDiscardHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
