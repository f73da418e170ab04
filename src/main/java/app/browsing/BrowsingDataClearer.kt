package app.browsing

import android.content.Context
import app.browser.tab.BrowserTabManager
import app.browser.tab.CleanupTask
import app.browser.tab.ClearCookiesTask
import app.browser.tab.ClearStoreCallable
import app.favicon.FaviconManager
import app.history.BrowsingHistoryRepository
import contentblock.ContentBlocker

/**
 * Clears the kinds of browsing data selected in [ClearDataOptions].
 * */
class BrowsingDataClearer(
    val context: Context,
    val browsingHistoryManager: BrowsingHistoryRepository,
    val faviconManager: FaviconManager,
    val contentBlocker: ContentBlocker,
    val browserTabManager: BrowserTabManager,
) {
    data class ClearDataOptions(
        val history: Boolean,
        val cookieAndData: Boolean,
        val cache: Boolean,
        val tabs: Boolean,
    )

    /**
     * Each selected kind of data becomes one task, and all tasks are merged to run together.
     */
    fun clearData(options: ClearDataOptions): dh.a_2 {
        val tasks = mutableListOf<dh.a_2>()

        if (options.history) {
            tasks += mh.a_2(
                mh.e_2(BrowsingDataTask(this, 2)),
                mh.e_2(ClearStoreCallable(browsingHistoryManager)).k(browsingHistoryManager.writeScheduler)
            )
        }

        if (options.cookieAndData) {
            tasks += mh.b_2(ClearCookiesTask.INSTANCE)
        }

        if (options.cache) {
            // Content blocker part of the cache, cleared on the io scheduler
            val contentBlockerTask = mh.e_2(CleanupTask.CLOSE_DATABASE).k(wh.a_2.c)
            tasks += mh.a_2(
                mh.a_2(mh.e_2(BrowsingDataTask(this, 1)).k(fh.a_2.a()), contentBlockerTask),
                mh.e_2(ClearStoreCallable(faviconManager)).k(wh.a_2.c)
            )
        }

        if (options.tabs) {
            tasks += mh.a_2(
                mh.e_2(BrowsingDataTask(this, 0)),
                browserTabManager.saveStateToDisk()
            )
        }

        /**
         * With nothing selected, a task that completes at once is returned, not an empty merge.
         */
        return if (tasks.isEmpty()) {
            mh.d_2.a
        } else {
            mh.g_2(tasks)
        }
    }
}
