package app.history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import app.util.Murmur3Hasher
import app.callback.BackgroundTask
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.Instant
import java.util.concurrent.Executors

class BrowsingHistoryRepository internal constructor(
        private val dao: BrowsingHistoryDao
) : BrowsingHistoryStore {

    /**
     * Emitted on any [BrowsingHistoryInfo] update.
     */
    internal val historyUpdates = PublishSubject.create<BrowsingHistoryInfo>()

    /**
     * Emitted when cache cleared.
     */
    private val clearSignal = PublishSubject.create<Unit>()

    /**
     * Cached histories, keyed by the hashed url.
     */
    @JvmField
    var historyCache = mutableMapOf<String, BrowsingHistoryInfo>()

    /** One thread, so history writes run in order. */
    val writeScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * The dao the histories are stored in, for readers that query it directly.
     */
    fun dao(): BrowsingHistoryDao = dao

    /**
     * One page of stored histories, newest first, after the first [skip] rows, and whether more follow.
     */
    fun loadHistoriesWithLimit(skip: Int): Single<QueryResult> =
        dao.loadHistoriesWithLimit(PAGE_SIZE + 1, skip).map { buildQueryResult(it, PAGE_SIZE) }.subscribeOn(Schedulers.io())

    /**
     * One page of the histories whose title or url holds [keyword], newest first, after the first
     * [skip] rows.
     */
    fun searchHistories(keyword: String, skip: Int): Single<QueryResult> =
        dao.searchHistories(keyword, PAGE_SIZE + 1, skip).map { buildQueryResult(it, PAGE_SIZE) }.subscribeOn(Schedulers.io())

    /**
     * Every [BrowsingHistoryInfo] recorded by [recordVisit].
     */
    fun observeHistoryUpdates(): Observable<BrowsingHistoryInfo> = historyUpdates

    /**
     * Signals each time the cache is emptied by a soft delete or restore.
     */
    fun observeClearEvent(): Observable<Unit> = clearSignal

    /**
     * The stored row as a [BrowsingHistoryInfo], its visit time becoming the last visited time.
     */
    fun fromEntry(entry: BrowsingHistoryEntity): BrowsingHistoryInfo =
        BrowsingHistoryInfo(
            url = entry.url,
            originalUrl = entry.originalUrl,
            title = entry.title,
            typedCount = entry.typedCount,
            visitCount = entry.visitCount,
            lastVisitedTime = entry.visitedTime
        )

    /**
     * Updates the cached record of [url] with the given visit and emits it to [historyUpdates].
     */
    fun recordVisit(
            url: String,
            originalUrl: String,
            title: String,
            lastVisitedTime: Instant,
            visitCountDelta: Int,
            typedCountDelta: Int
    ) {
        // The cache is keyed by the url hash, so a url is always recorded under the same key.
        val urlHash = Murmur3Hasher.hashString(url)
        // A first visit starts from zero counts, so a delta of 1 gives visitCount 1.
        val info = historyCache[urlHash] ?: BrowsingHistoryInfo(url, originalUrl, title)
        info.apply {
            // The counts grow by the deltas, while originalUrl, title and lastVisitedTime are
            // replaced by the latest visit.
            this.originalUrl = originalUrl
            visitCount += visitCountDelta
            typedCount += typedCountDelta
            this.title = title
            this.lastVisitedTime = lastVisitedTime
        }
        historyCache[urlHash] = info
        // Listeners receive the same mutable instance that stays in the cache.
        historyUpdates.onNext(info)
    }

    /**
     * Records a visit of [url] and stores it as today's row, on [writeScheduler].
     */
    fun insertHistory(url: String, originalUrl: String, title: String, isTyped: Boolean) {
        val now = Instant.now()
        val typedCount = if (isTyped) 1 else 0
        recordVisit(url, originalUrl, title, now, 1, typedCount)
        val history = BrowsingHistoryEntity(url, Murmur3Hasher.hashString(url), originalUrl, title, now, 1, typedCount)
        Completable.fromCallable(BackgroundTask(this, history)).subscribeOn(writeScheduler).subscribe()
    }

    /**
     * Every soft delete or restore empties the cache, so cached counts cannot outlive rows the dao
     * has changed.
     */
    fun clearCache() {
        historyCache.clear()
        clearSignal.onNext(Unit)
    }

    override fun restoreSoftDeletedHistories(ids: List<Long>) {
        dao.restoreSoftDeletedHistories(ids)
        clearCache()
    }

    override fun restoreAllSoftDeletedHistories() {
        dao.restoreAllSoftDeletedHistories()
        clearCache()
    }

    override fun softDeleteHistories(ids: List<Long>) {
        dao.softDeleteHistories(ids)
        clearCache()
    }

    override fun softDeleteAllHistories() {
        dao.softDeleteAllHistories()
        clearCache()
    }

    /**
     * Purging rows already marked as deleted leaves the cache as it is.
     */
    override fun cleanupSoftDeletedHistories() = dao.cleanupSoftDeletedHistories()

    fun buildQueryResult(entities: List<BrowsingHistoryEntity>, limit: Int): QueryResult {
        // Callers fetch limit + 1 rows; the extra row only signals hasMore and is dropped, e.g. 21
        // rows with limit 20 give 20 items and hasMore true.
        val hasMore = entities.size > limit
        return QueryResult(entities.take(limit), hasMore)
    }

    private companion object {
        /** Rows loaded per page of the history screen. */
        const val PAGE_SIZE = 20
    }

    data class QueryResult(
            val items: List<BrowsingHistoryEntity>,
            val hasMore: Boolean
    )
}
