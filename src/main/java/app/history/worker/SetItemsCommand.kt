/*
 * Wraps another DownloadRepository and subscribes its loads on the IO scheduler. When loadFirst
 * completes, the given items are handed over. When loadAll completes, they are replaced with an
 * empty list.
 */
package app.history.worker

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import app.download.DownloadRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SetItemsCommand(
    @JvmField val itemsSetter: ItemsSetter,
    @JvmField val items: List<BrowsingHistoryEntity>,
    private val dbCommand: DownloadRepository
) : DownloadRepository {

    override fun loadFirst(): Completable =
        dbCommand.loadFirst().subscribeOn(Schedulers.io()).doOnComplete { itemsSetter.setItems(items) }

    /**
     * The items field plays no part here, so the result is empty whatever list was given.
     */
    override fun loadAll(): Completable =
        dbCommand.loadAll().subscribeOn(Schedulers.io()).doOnComplete { itemsSetter.replaceItems(emptyList()) }
}
