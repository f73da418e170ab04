/*
 * Error handler that discards the throwable without logging or changing state.
 */
package app.ui.bookmark

object IgnoreErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
