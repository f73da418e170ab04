package app.data

import app.download.DownloadRepository
import app.history.BrowsingHistoryStore
import dh.a_2
import mh.e_2

/**
 * Same loader shape as the storage one, but the callable indices are swapped: 1 for the first
 * item, 0 for all.
 */
internal class IdListRepository(
    val context: BrowsingHistoryStore,
    val idList: List<Long>
) : DownloadRepository {

    override fun loadFirst(): a_2 =
        e_2(IdListRepositoryCallable(this, 1))
            .k(wh.a_2.c)

    override fun loadAll(): a_2 =
        e_2(IdListRepositoryCallable(this, 0))
            .k(wh.a_2.c)
}
