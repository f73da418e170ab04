/*
 * Logs an error event tagged syncCategoryOn; the Throwable itself is not passed to the log.
 */
package ai.syrania.browser.android.ui.homefeed.category

import logging.AppLog
import ids.BundleBuilder

internal object SyncCategoryOnErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.log(BundleBuilder.error("", "syncCategoryOn"))
    }
}
