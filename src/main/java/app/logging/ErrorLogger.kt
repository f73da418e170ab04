package app.logging

/**
 * Passes ERROR as the threshold level, but log below ignores it and drops all messages.
 */
class ErrorLogger : Logger2(LogLevel.ERROR) {

    // Discards every message.
    override fun log(level: LogLevel, msg: String) {
    }
}
