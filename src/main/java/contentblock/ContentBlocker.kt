/*
 * Keeps the content-blocking engine's filters in step with the filter manager. A reload fetches
 * the loadable filter ids and returns early when they match the last loaded set. Otherwise it
 * combines their texts, and only if that text differs from the last applied one does it reset the
 * engine and add the new text. lastFilters and loadedFilterIds carry this state between calls.
 */
package contentblock

import ixtalio.IxtaLioManager
import android.content.Context
import app.adblock.filter.AddFilterAction
import app.adblock.filter.ContentBlockerEngine
import app.adblock.filter.ResetFiltersCall
import app.util.ByteFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.AppLog

class ContentBlocker(
    val context: Context,
    private val filterManager: IxtaLioManager
) {

    /**
     * The engine is built on first access, so a reload whose text is unchanged never creates it.
     */
    val engine by lazy {
        ContentBlockerEngine(context)
    }

    private var lastFilters = ""
    private var loadedFilterIds: Set<String> = emptySet()

    var enabled = false

    /**
     * Runs the blocking reload on the Dispatchers.IO dispatcher so the suspending caller is not blocked.
     */
    suspend fun reloadFiltersAsync(skipIfUnchanged: Boolean = true, loadNow: Boolean = true) {
        withContext(Dispatchers.IO) {
            reloadFiltersSync(skipIfUnchanged, loadNow)
        }
    }

    fun reloadFiltersSync(skipIfUnchanged: Boolean, loadNow: Boolean) {
        AppLog.debug("reloadFiltersSync, loadNow: $loadNow")

        val ids = runBlocking { filterManager.filterLoadableIds() }
        // Even with skipIfUnchanged false, the text comparison below still stops identical filters
        // from being applied again.
        if (skipIfUnchanged && loadedFilterIds == ids) {
            AppLog.debug("reloadFiltersSync: no changes on loadable filter ids")
            return
        }

        val filters = runBlocking { filterManager.combineFilterTexts(ids) }
        AppLog.debug("reloadFiltersSync: filter size: ${ByteFormatter.format(filters.length.toLong())}")
        if (filters != lastFilters) {
            engine.runLocked(block = ResetFiltersCall(engine))
            engine.runLocked(block = AddFilterAction(engine, filters, loadNow))
            lastFilters = filters
            AppLog.debug("reloadFiltersOnEngine: filter updated")
        } else {
            AppLog.debug("reloadFiltersOnEngine: no need to update the filter")
        }
        // Ids are recorded even when the text is unchanged, so a later call with the same ids
        // returns early.
        loadedFilterIds = ids
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
