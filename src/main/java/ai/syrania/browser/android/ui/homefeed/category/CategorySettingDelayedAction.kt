/*
 * Posts a UiTask built from the settings fragment to the main thread's looper. The task runs 1000
 * ms after this action is invoked.
 */
package ai.syrania.browser.android.ui.homefeed.category

import android.os.Handler
import android.os.Looper
import app.startup.UiTask

class CategorySettingDelayedAction(
    private val fragment: CategorySettingFragment,
) : () -> Unit {

    override fun invoke() {
        Handler(Looper.getMainLooper())
            .postDelayed(UiTask(fragment), 1000L)
    }
}
