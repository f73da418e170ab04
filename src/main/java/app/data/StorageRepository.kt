package app.data

import app.download.DownloadRepository
import app.history.BrowsingHistoryStore
import dh.a_2
import mh.e_2

/**
 * Loads through the history store, with callable index 0 for the first item and 1 for all.
 */
internal class StorageRepository(val context: BrowsingHistoryStore) : DownloadRepository {

    override fun loadFirst(): a_2 =
        e_2(StorageRepositoryCallable(this, 0))
            .k(wh.a_2.c)

    override fun loadAll(): a_2 =
        e_2(StorageRepositoryCallable(this, 1))
            .k(wh.a_2.c)
}
