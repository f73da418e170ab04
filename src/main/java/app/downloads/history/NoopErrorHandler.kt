package app.downloads.history

/**
 * A function that ignores errors.
 */
object NoopErrorHandler : (Throwable) -> Unit {
    /**
     * Errors are dropped; the state stays as it was.
     */
    override fun invoke(it: Throwable) {
    }
}
