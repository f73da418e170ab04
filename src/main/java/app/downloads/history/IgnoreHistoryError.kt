package app.downloads.history

/** Callback that ignores all errors. */
object IgnoreHistoryError : (Throwable) -> Unit {
    /**
     * Errors are dropped silently, so a failure reaching this callback leaves no trace.
     */
    override fun invoke(error: Throwable) { }
}
