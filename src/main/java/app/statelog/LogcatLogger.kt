package app.statelog

import android.util.Log

/**
 * Simple implementation of a [Logger] that emits messages
 * to the logcat log.
 */
class LogcatLogger(
    private val priority: Int = Log.DEBUG,
    private val tag: String = "TooLargeTool"
): Logger {
    override fun logMessage(msg: String) {Log.println(priority, tag, msg)}

    override fun logError(e: Exception) {Log.w(tag, e.message, e)}
}
