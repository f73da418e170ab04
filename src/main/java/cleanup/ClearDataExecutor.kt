package cleanup

import androidx.fragment.app.FragmentActivity
import app.browsing.BrowsingDataClearer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Runs the clearing the user chose in the ask-on-quit dialog, then closes the activity, which is
 * how the app quits.
 */
class ClearDataExecutor(private val browsingDataClearer: BrowsingDataClearer) {
    fun execute(activity: FragmentActivity, options: BrowsingDataClearer.ClearDataOptions) {
        browsingDataClearer.clearData(options)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity.finish() }, { activity.finish() })
    }
}
