/*
 * Abstract logger that holds a threshold level; debug and info forward to log with fixed levels,
 * and isEnabled compares a level against the threshold.
 */
package app.logging

abstract class Logger2(var level: LogLevel = LogLevel.INFO) {

    abstract fun log(level: LogLevel, msg: String)

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun isEnabled(lvl: LogLevel) = level <= lvl
}
