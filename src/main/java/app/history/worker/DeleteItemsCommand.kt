/*
 * Wraps another DownloadRepository and subscribes its loads on the IO scheduler. When loadFirst
 * completes, the full history list goes to the ItemsSetter. When loadAll completes, only the
 * entries whose ids are not in deleteIds go to it.
 */
package app.history.worker

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import app.download.DownloadRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DeleteItemsCommand(
    @JvmField val itemsSetter: ItemsSetter,
    @JvmField val items: List<BrowsingHistoryEntity>,
    @JvmField val deleteIds: List<Long>,
    private val dbCommand: DownloadRepository
) : DownloadRepository {

    @JvmField var removedItems: List<BrowsingHistoryEntity> = emptyList()

    override fun loadFirst(): Completable =
        dbCommand.loadFirst().subscribeOn(Schedulers.io()).doOnComplete {
            itemsSetter.setItems(items)
        }

    override fun loadAll(): Completable =
        dbCommand.loadAll().subscribeOn(Schedulers.io()).doOnComplete {
            // Example: with ids 1, 2 and 3 and deleteIds [2], item 2 is kept here and items 1 and
            // 3 are passed on.
            removedItems = items.filter { deleteIds.contains(it.id) }
            itemsSetter.replaceItems(items - removedItems)
        }
}
