/*
 * Builds one Completable that clears each kind of browsing data chosen in the options. Each chosen
 * kind adds its own chain to a list. Steps inside a chain run in order through andThen, and the
 * chains run side by side through merge. Nothing runs until the caller subscribes.
 */
package app.browsing

import android.content.Context
import app.browser.tab.BrowserTabManager
import app.browser.tab.CleanupTask
import app.browser.tab.ClearCookiesTask
import app.browser.tab.BackgroundTask
import app.favicon.FaviconManager
import app.history.BrowsingHistoryRepository
import contentblock.ContentBlocker
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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

    fun clearData(options: ClearDataOptions): Completable {
        val tasks = mutableListOf<Completable>()

        if (options.history) {
            // The repository step runs on the repository's write scheduler, and only after the
            // first step has completed.
            tasks += Completable.fromCallable(BrowserDataCleaner(this, 2)).andThen(
                Completable.fromCallable(BackgroundTask(browsingHistoryManager)).subscribeOn(browsingHistoryManager.writeScheduler)
            )
        }

        if (options.cookieAndData) {
            tasks += Completable.create(ClearCookiesTask.INSTANCE)
        }

        if (options.cache) {
            // Content blocker part of the cache, cleared on the io scheduler
            val contentBlockerTask = Completable.fromCallable(CleanupTask.closeDatabaseTask).subscribeOn(Schedulers.io())
            // The first step is pinned to the main thread. The content blocker and favicon steps
            // then run on io, one after the other.
            tasks += Completable.fromCallable(BrowserDataCleaner(this, 1)).subscribeOn(AndroidSchedulers.mainThread()).andThen(contentBlockerTask).andThen(
                Completable.fromCallable(BackgroundTask(faviconManager)).subscribeOn(Schedulers.io())
            )
        }

        if (options.tabs) {
            // Tab state is saved to disk only after the first step finishes.
            tasks += Completable.fromCallable(BrowserDataCleaner(this, 0)).andThen(
                browserTabManager.saveStateToDisk()
            )
        }

        /**
         * With no option chosen, the returned Completable completes at once.
         */
        return if (tasks.isEmpty()) {
            Completable.complete()
        } else {
            // Merge subscribes to every chain together. If any chain fails, the whole result fails
            // with that error.
            Completable.merge(tasks)
        }
    }
}
