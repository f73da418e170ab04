/*
 * Keeps a local list of filter entries and their text files in sync with a remote API.
 * refreshFilterListIfStale or fetchAndMergeFilterList stores the remote list through the dao.
 * activeFilterIds picks filter ids from developer settings, the device locale, the filter level
 * and the extra-filter settings. ensureActiveFiltersDownloaded then writes any missing filter
 * texts under filesDir/filters, and combineFilterTexts joins the saved files. After each
 * successful download, the updated entity is emitted on changes.
 */
package ixtalio

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.data.ixtalio.IxtaLioDao
import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import ai.syrania.browser.android.services.apiservice.apis.listFilters
import ai.syrania.browser.android.services.appsettings.prefs.IxtaLioSettings
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import android.content.Context
import app.api.ApiRepository
import ai.syrania.browser.android.BuildConfig
import app.util.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.util.FileUtils
import io.reactivex.subjects.PublishSubject
import java.io.File
import timber.log.Timber

class IxtaLioManager(
    val context: Context,
    val dao: IxtaLioDao,
    private val apiService: ApiRepository,
    val ixtaLioSettings: IxtaLioSettings,
    private val developerSettings: DeveloperSettings,
    private val filterDownloader: FilterDownloader,
) {

    companion object {
        /**
         * These ids count as loadable in filterLoadableIds even when no downloaded file exists.
         */
        val builtInFilterIds = setOf(
            "KOREAN_SITE_FILTER",
            "COMMON_FILTER",
            "WEAK_FILTER",
            "STRONG_FILTER",
            "MAX_FILTER",
        )

        /**
         * Resolves to filesDir/filters plus the name from FileUtils.safeFileName. mkdirs runs on
         * every call, so the folder exists before any write.
         */
        fun getFilterFile(context: Context, filterId: String) = run {
            val folder = File(context.filesDir, "filters").apply { mkdirs() }
            File(folder, FileUtils.safeFileName("$filterId.filter"))
        }
    }

    /**
     * Emits the entity with its new savedDownloadUrl after each successful download.
     */
    val changes = PublishSubject.create<IxtaLioEntity>()

    /**
     * The set removes duplicates and filterNotNull drops a missing extra id. For example, if the
     * extra id equals the active id, the result has only one entry.
     */
    val activeFilterIds: Set<String>
        get() = if (shouldUseRemoteFilters()) {
            setOf(activeFilterId, ixtaLioSettings.activeExtraFilterId).filterNotNull().toSet()
        } else {
            setOf(activeFilterId)
        }

    /**
     * The developer flag overrides everything. Otherwise, Weak, Strong and Max choose their own
     * filter whatever the locale. Any other level falls back to the locale default. For example, a
     * Korean locale at level Strong gives STRONG_FILTER.
     */
    val activeFilterId: String
        get() = if (developerSettings.useDevFilter) {
            "DEV_KOREAN_SITE_FILTER"
        } else {
            (if (ContextUtils.isKoreanLocale(context)) "KOREAN_SITE_FILTER" else "COMMON_FILTER").let {
                when (filterLevel) {
                    FilterLevel.Weak -> "WEAK_FILTER"
                    FilterLevel.Strong -> "STRONG_FILTER"
                    FilterLevel.Max -> "MAX_FILTER"
                    else -> it
                }
            }
        }

    /**
     * Backed by settings, so a change shows up in activeFilterId the next time it is read.
     */
    var filterLevel: FilterLevel
        get() = ixtaLioSettings.filterLevel
        set(value) {
            ixtaLioSettings.filterLevel = value
        }

    fun shouldUseRemoteFilters() =
        isPublicBuild() && ixtaLioSettings.extraFilterEnabled

    // Korean-locale devices only use remote filters on internal builds.
    fun isPublicBuild() = !ContextUtils.isKoreanLocale(context) || BuildConfig.IS_INTERNAL_BUILD

    /**
     * The list is refetched only when forced or when more than 2 h (7,200,000 ms) have passed
     * since the last stored update. A stored time in the future makes diff negative, so the
     * refetch is skipped.
     */
    suspend fun refreshFilterListIfStale(forced: Boolean) {
        val now = System.currentTimeMillis()
        val diff = now - ixtaLioSettings.lastFilterListUpdateTime
        if (!forced && diff <= 2 * 60 * 60 * 1000L) return
        fetchAndMergeFilterList()
    }

    /**
     * Fetches the remote filter list and stores it; null when the fetch fails or the list is empty.
     */
    suspend fun fetchAndMergeFilterList(): List<IxtaLioEntity>? =
        withContext(Dispatchers.IO) {
            val filters = try {
                // blockingGet blocks the IO thread until the call finishes. Any exception is
                // logged and gives null, and the dao is left unchanged.
                apiService.listFilters().blockingGet().filters
            } catch (e: Exception) {
                Timber.w(e, "Failed to fetch remote filter list")
                return@withContext null
            }
            // An empty response keeps the stored list and does not update the timestamp.
            if (filters.isEmpty()) {
                Timber.w("Remote filters are empty")
                return@withContext null
            }
            val entities = ArrayList<IxtaLioEntity>()
            // Existing rows are looked up by id so savedDownloadUrl carries over. Every other
            // field, including order (the position in the response), comes from the remote data.
            val existingEntities = dao.listFilters().associateBy { it.id }
            filters.forEachIndexed { index, resource ->
                entities.add(
                    IxtaLioEntity(
                        id = resource.type,
                        order = index,
                        name = resource.name,
                        ruleCount = resource.ruleCount,
                        downloadUrl = resource.downloadUrl,
                        version = resource.version,
                        hidden = resource.hidden,
                        savedDownloadUrl = existingEntities[resource.type]?.savedDownloadUrl
                    )
                )
            }
            dao.replaceFilter(entities)
            // The timestamp is set only after the replace succeeds, so any failure above makes the
            // next call try again.
            ixtaLioSettings.lastFilterListUpdateTime = System.currentTimeMillis()
            entities
        }

    fun resolveDownloadUrl(filter: IxtaLioEntity): String = run {
        if (filter.id == "DEV_KOREAN_SITE_FILTER") {
            // A blank or whitespace-only developer URL falls back to the entity's own downloadUrl.
            val devUrl = developerSettings.devFilterUrl.trim().takeIf { it.isNotEmpty() }
            devUrl ?: filter.downloadUrl
        } else {
            filter.downloadUrl
        }
    }

    /**
     * The predicate can suspend because Iterable.filter is inline.
     */
    suspend fun filterLoadableIds() = activeFilterIds.filter { filterId ->
        withContext(Dispatchers.IO) {
            filterId in builtInFilterIds || getFilterFile(context, filterId).exists()
        }
    }.toSet()

    suspend fun ensureActiveFiltersDownloaded(): Boolean = withContext(Dispatchers.IO) {
        var anyDownloaded = false
        // Only active ids that have a dao row are considered. A file that already exists is never
        // downloaded again, even if the version has changed.
        dao.findFilters(activeFilterIds.toList()).forEach { filter ->
            if (withContext(Dispatchers.IO) { getFilterFile(context, filter.id).exists() }) return@forEach
            if (downloadFilterFileSafely(filter)) anyDownloaded = true
        }
        // True when at least one download succeeded.
        anyDownloaded
    }

    suspend fun downloadFilterFileSafely(
        filter: IxtaLioEntity,
        timeoutMillis: Long = 5000L,
    ) = withContext(Dispatchers.IO) {
        try {
            val url = resolveDownloadUrl(filter)
            // A timeout or a null result returns false before anything is written.
            val text = withTimeoutOrNull(timeoutMillis) {
                filterDownloader.downloadText(url)
            } ?: return@withContext false
            val destination = getFilterFile(context, filter.id)
            FileUtils.writeText(destination, text)
            // The dao row and subscribers both receive the URL that was actually used, including a
            // developer override.
            filter.copy(savedDownloadUrl = url).also {
                dao.updateFilter(it)
                changes.onNext(it)
            }
            true
        } catch (e: Exception) {
            // Any failure, whether resolving, downloading, writing or updating the dao, gives
            // false instead of throwing.
            e.printStackTrace()
            false
        }
    }

    suspend fun combineFilterTexts(filterIds: Set<String>) =
        StringBuilder().also { sb ->
            filterIds.forEach { id ->
                withContext(Dispatchers.IO) {
                    // Ids without a file are skipped. Each text is followed by a newline in set
                    // iteration order, and an empty set gives "".
                    getFilterFile(context, id).takeIf { it.exists() }?.readText()
                }
                    ?.let {
                        sb.append(it).appendLine()
                    }
            }
        }.toString()
}
