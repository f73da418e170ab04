package crash

import android.app.Activity
import android.content.Intent
import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash

/**
 * Click listener of the crash screen's buttons; action 0 restarts the app, 1 reports the crash.
 */
class CrashClickListener(private val activity: Activity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = activity.intent
        when (action) {
            0 -> {
                // Without a configured restart activity, CustomActivityOnCrash restarts the
                // launcher activity.
                val config = CustomActivityOnCrash.getConfigFromIntent(intent) ?: return
                CustomActivityOnCrash.restartApplication(activity, config)
            }
            else -> {
                // The report is the error details (build, device, stack trace) handed to an app
                // of the user's choice.
                val details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, intent)
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, details)
                activity.startActivity(Intent.createChooser(send, null))
            }
        }
    }
}
