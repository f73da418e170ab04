package ixtalio

import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lists extra filters that are not hidden.
 * Reads the local database; when it's empty, fetches and merges the filter list first.
 *
 * @return list of visible [IxtaLioEntity]
 */
internal suspend fun IxtaLioManager.listExtraFilters(): List<IxtaLioEntity> =
    withContext(Dispatchers.IO) {
        var entries = dao.listFilters()
        // An empty database triggers one fetch and merge; a failed fetch (null) yields an empty
        // list.
        if (entries.isEmpty()) {
            entries = withContext(Dispatchers.IO) { fetchAndMergeFilterList() } ?: emptyList()
        }
        // Hidden entries are dropped after the fallback fetch as well.
        entries.filter { !it.hidden }
    }
