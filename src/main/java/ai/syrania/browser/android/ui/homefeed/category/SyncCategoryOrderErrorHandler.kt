/*
 * Logs an error event tagged syncCategoryOrder; the Throwable itself is not passed to the log.
 */
package ai.syrania.browser.android.ui.homefeed.category

import logging.AppLog
import ids.BundleBuilder

internal object SyncCategoryOrderErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.log(BundleBuilder.error("", "syncCategoryOrder"))
    }
}
