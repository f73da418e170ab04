/*
 * Returns the stored entity for activeFilterId, or null when the lookup finds nothing.
 */
package ixtalio

import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IxtaLioManager.getBaseFilter(): IxtaLioEntity? =
    withContext(Dispatchers.IO) {
        val entries = dao.findFilters(listOf(activeFilterId))
        entries.firstOrNull()
    }
