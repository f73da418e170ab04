/*
 * Adapts a history store to DownloadRepository, running each load as a callable on the IO
 * scheduler: unlike IdListRepository, loadFirst passes 0 and loadAll passes 1.
 */
package app.data

import app.download.DownloadRepository
import app.history.BrowsingHistoryStore
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class StorageRepository(val context: BrowsingHistoryStore) : DownloadRepository {

    override fun loadFirst(): Completable =
        Completable.fromCallable(StorageRepositoryCallable(this, 0))
            .subscribeOn(Schedulers.io())

    override fun loadAll(): Completable =
        Completable.fromCallable(StorageRepositoryCallable(this, 1))
            .subscribeOn(Schedulers.io())
}
