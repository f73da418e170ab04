/*
 * Writes a test log line and records a non-fatal exception through FirebaseCrashlytics, then shows
 * a short toast saying the logging is done.
 */
package ai.syrania.browser.android.ui.developertools

import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LogCrashlyticsTestAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("TestLog: Test message")
        crashlytics.recordException(Exception("non-fatal test error"))
        Toast.makeText(fragment.context, "Crashlytics 로깅 완료", Toast.LENGTH_SHORT).show()
    }
}
