/*
 * Records a visit in browsing history for a URL, referrer and title. Home URLs, ad-click URLs and
 * URLs that fail to parse are skipped. A bookmark update for the same URL and title then runs on
 * the repository's write scheduler.
 */
package app.browser.tab

import app.bookmark2.BookmarkCallable
import app.config.RemoteDefaults
import app.history.BrowsingHistoryRepository
import app.util.UrlHelper
import home.HomeUrl
import io.reactivex.Completable
import org.threeten.bp.Instant
import timber.log.Timber

/** Records visited URLs with page titles. */
class HistoryRecorder(val browsingHistoryManager: BrowsingHistoryRepository) {
    var lastUrl: String? = null
    var lastVisitTime: Long = 0

    /**
     * Returns with nothing written for home URLs and for URLs starting with the remote ad-click
     * prefix.
     */
    fun updateSiteTitle(url: String, referrer:String, title: String) {
        if (HomeUrl.isHomeUrl(url)) {
            return
        }

        if (url.startsWith(RemoteDefaults.adClickUrlPrefix.value)) {
            return
        }
        val log = Timber.asTree()
        log.d("tryUpdateCurrentSiteHistoryTitle: $url, title: $title")
        if (UrlHelper.parseUrl(url) == null) {
            log.d("Failed to update history for: $url")
        } else {
            val now = Instant.now()
            // The visit is stamped with the current instant and written on the calling thread.
            browsingHistoryManager.recordVisit(url, referrer, title, now, 0, 0)
            // Runs the bookmark step on the write scheduler without waiting for it.
            Completable.fromCallable(BookmarkCallable(browsingHistoryManager, url, title)).subscribeOn(browsingHistoryManager.writeScheduler).subscribe()
        }
    }
}
