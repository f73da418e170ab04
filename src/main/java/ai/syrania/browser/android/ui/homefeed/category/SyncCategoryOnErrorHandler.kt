package ai.syrania.browser.android.ui.homefeed.category

import hn.AppLog
import ids.BundleBuilder

/**
 * Logs only a fixed tag for failed category sync; the error itself is not recorded.
 */
internal object SyncCategoryOnErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.Logger2.log(BundleBuilder.build("", "syncCategoryOn"))
    }
}
