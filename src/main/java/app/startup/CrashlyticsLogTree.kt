package app.startup

import android.util.Log
import hn.a_2

class CrashlyticsLogTree : a_2.c_2() {
    override fun f(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only WARN and above reach the crash reporter.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) return
        with(ae.c_2.a()) {
            a.d("priority", priority.toString())
            a.d("tag", tag ?: "none")
            a.d("message", message)
            if (t == null) {
                // Without a throwable, the message is wrapped in an Exception so a report still
                // records it.
                c(Exception(message))
            } else {
                c(t)
            }
        }
    }
}
