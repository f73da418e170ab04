/*
 * Forces the review request dialog to show and clears the reviewAsked flag, then shows a toast
 * asking the user to restart the app.
 */
package ai.syrania.browser.android.ui.developertools

import android.widget.Toast

class ResetAppFlagsAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.run {
            settingsManager.developerSettings.forcedShowAskReviewDialog = true
            settingsManager.sharedSettings.reviewAsked = false
        }

        Toast.makeText(fragment.context, "앱을 다시 실행해 주세요.", Toast.LENGTH_SHORT).show()
    }
}
