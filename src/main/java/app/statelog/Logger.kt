package app.statelog

/**
 * Interface for detailed output about application state.
 */
interface Logger {
    fun logMessage(msg: String)
    fun logError(e: Exception)
}
