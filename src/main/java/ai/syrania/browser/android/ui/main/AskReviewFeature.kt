package ai.syrania.browser.android.ui.main

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.askreview.AskReviewDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteDefaults
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * Asks once for a review at a start of the main screen: each start counts in reviewLastLaunchCount,
 * and the prompt opens when the developer tools force it, or when it was never asked and both the
 * starts and the days since the first open reach the remote minimums.
 */
class AskReviewFeature(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val sharedSettings: AppSharedSettings,
    private val developerSettings: DeveloperSettings
): LifecycleAwareFeature(lifecycleOwner) {

    override fun onCreate() {
        sharedSettings.reviewLastLaunchCount += 1
        val days = sharedSettings.firstOpenDate?.let { Duration.between(it, Instant.now()).toDays() } ?: 0L
        val due = !sharedSettings.reviewAsked &&
            sharedSettings.reviewLastLaunchCount >= RemoteDefaults.askReviewMinLaunchCount.value &&
            days >= RemoteDefaults.askReviewMinDays.value
        if (developerSettings.forcedShowAskReviewDialog || due) {
            sharedSettings.reviewAsked = true
            developerSettings.forcedShowAskReviewDialog = false
            AskReviewDialogFragment().show(fragmentManager, "ask_review")
        }
    }
}
