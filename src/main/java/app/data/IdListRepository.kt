/*
 * Adapts a history store and a list of ids to DownloadRepository, running each load as a callable
 * on the IO scheduler: loadFirst passes 1 and loadAll passes 0.
 */
package app.data

import app.download.DownloadRepository
import app.history.BrowsingHistoryStore
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class IdListRepository(
    val context: BrowsingHistoryStore,
    val idList: List<Long>
) : DownloadRepository {

    override fun loadFirst(): Completable =
        Completable.fromCallable(IdListRepositoryCallable(this, 1))
            .subscribeOn(Schedulers.io())

    override fun loadAll(): Completable =
        Completable.fromCallable(IdListRepositoryCallable(this, 0))
            .subscribeOn(Schedulers.io())
}
