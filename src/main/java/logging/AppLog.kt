package logging

import timber.log.Timber

/**
 * The app's one log: every message goes through Timber, so it is printed wherever a tree is planted.
 */
object AppLog {

    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun debug(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun info(message: String) {
        Timber.i(message)
    }

    @JvmStatic
    fun error(t: Throwable, message: String) {
        Timber.e(t, message)
    }
}
