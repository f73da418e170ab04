/*
 * Re-downloads active filters on the IO dispatcher and returns true if at least one download
 * succeeded.
 */
package ixtalio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IxtaLioManager.updateActiveFilterFiles(forceRedownload: Boolean): Boolean =
    withContext(Dispatchers.IO) {
        var changed = false
        for (item in dao.findFilters(activeFilterIds.toList())) {
            val url = resolveDownloadUrl(item)
            // Skips items whose saved URL already matches, unless forceRedownload is set.
            if (item.savedDownloadUrl == url && !forceRedownload) continue
            val ok = downloadFilterFileSafely(item)
            changed = changed || ok
        }
        changed
    }
