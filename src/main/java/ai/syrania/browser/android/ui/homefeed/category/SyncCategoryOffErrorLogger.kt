/*
 * Logs the same error bundle, tagged syncCategoryOff, whatever Throwable it receives.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ids.BundleBuilder
import logging.AppLog

object SyncCategoryOffErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        AppLog.log(BundleBuilder.error("", "syncCategoryOff"))
    }
}
