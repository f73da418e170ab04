/*
 * Forwards every Timber log except verbose, debug and info to Crashlytics as a recorded exception,
 * with the priority, tag and message set as custom keys.
 */
package app.startup

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) return
        with(FirebaseCrashlytics.getInstance()) {
            setCustomKey("priority", priority.toString())
            setCustomKey("tag", tag ?: "none")
            setCustomKey("message", message)
            // Without a throwable, the message is wrapped in a new Exception so that a report is
            // still recorded.
            if (t == null) {
                recordException(Exception(message))
            } else {
                recordException(t)
            }
        }
    }
}
