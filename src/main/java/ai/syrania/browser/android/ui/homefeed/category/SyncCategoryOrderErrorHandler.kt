package ai.syrania.browser.android.ui.homefeed.category

import hn.AppLog
import ids.BundleBuilder

/**
 * Logs only a fixed tag for failed order sync; the error is dropped.
 */
internal object SyncCategoryOrderErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.Logger2.log(BundleBuilder.build("", "syncCategoryOrder"))
    }
}
