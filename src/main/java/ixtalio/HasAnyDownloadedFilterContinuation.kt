/*
 * True when any stored filter has a non-empty saved download URL; an empty table gives false.
 */
package ixtalio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IxtaLioManager.hasAnyDownloadedFilter(): Boolean =
    withContext(Dispatchers.IO) {
        dao.listFilters().any { it.savedDownloadUrl.isNullOrEmpty().not() }
    }
