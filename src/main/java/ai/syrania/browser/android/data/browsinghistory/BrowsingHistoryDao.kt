/*
 * Room data access for the browsing_history table: queries to insert, page, search, soft delete,
 * restore and purge rows, plus two default methods that work out the current local day and treat
 * visits to the same url hash within that day as one row. Soft delete only sets the deleted flag,
 * and every read query filters on deleted=0, so rows stay hidden until cleanupSoftDeletedHistories
 * or deleteAllHistories removes them. upsertHistoryForToday calls getHistoryForToday first and
 * then either inserts or calls updateHistory, so a visit that should merge with today's row goes
 * through it rather than insertHistory.
 */
package ai.syrania.browser.android.data.browsinghistory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Single
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

@Dao
interface BrowsingHistoryDao {
    /**
     * No conflict strategy is given, so with the unique index on url_hash and visited_time_millis
     * a second row with the same hash and exact instant aborts.
     */
    @Insert
    fun insertHistory(entity: BrowsingHistoryEntity)

    /**
     * Overwrites the counts instead of adding to them, so the caller must pass the summed totals,
     * as upsertHistoryForToday does.
     */
    @Query("UPDATE browsing_history " +
        "SET visited_time_millis=:visitedTime, title=:title, visit_count=:visitCount, typed_count=:typedCount " +
        "WHERE id=:id")
    fun updateHistory(id: Long, visitedTime: Instant, title: String, visitCount: Int, typedCount: Int)

    /**
     * Newest first paging where skip rows are passed over, e.g. with limit 20 the third page uses
     * skip 40.
     */
    @Query("SELECT * FROM browsing_history WHERE deleted=0 ORDER BY visited_time_millis DESC LIMIT :limit OFFSET :skip")
    fun loadHistoriesWithLimit(limit: Int, skip: Int = 0): Single<List<BrowsingHistoryEntity>>

    /**
     * The bound keyword is wrapped in % on both sides, so it matches as a substring of title or
     * url, and an empty keyword matches every live row.
     */
    @Query("SELECT * FROM browsing_history " +
        "WHERE deleted=0 AND (title LIKE '%' || :keyword || '%' OR url LIKE '%' || :keyword || '%') " +
        "ORDER BY visited_time_millis DESC LIMIT :limit OFFSET :skip")
    fun searchHistories(keyword: String, limit: Int, skip: Int): Single<List<BrowsingHistoryEntity>>

    @Query("UPDATE browsing_history SET deleted=1")
    fun softDeleteAllHistories()

    /**
     * Only sets the flag, so restoreSoftDeletedHistories can undo it until
     * cleanupSoftDeletedHistories runs.
     */
    @Query("UPDATE browsing_history SET deleted=1 WHERE id IN (:ids)")
    fun softDeleteHistories(ids: List<Long>)

    /**
     * Clears the flag on every row, bringing back all soft deletes not yet purged.
     */
    @Query("UPDATE browsing_history SET deleted=0")
    fun restoreAllSoftDeletedHistories()

    @Query("UPDATE browsing_history SET deleted=0 WHERE id IN (:ids)")
    fun restoreSoftDeletedHistories(ids: List<Long>)

    /**
     * Permanently removes only flagged rows, after which the restore methods have nothing left to
     * bring back.
     */
    @Query("DELETE FROM browsing_history WHERE deleted=1")
    fun cleanupSoftDeletedHistories()

    /**
     * Removes every row, flagged or not.
     */
    @Query("DELETE FROM browsing_history")
    fun deleteAllHistories()

    /**
     * Returns at most one live row for the hash whose visit time lies in the inclusive range; null
     * means upsertHistoryForToday treats the visit as new.
     */
    @Query("SELECT * FROM browsing_history WHERE deleted=0 AND url_hash=:urlHash AND visited_time_millis >= :startTime AND visited_time_millis <= :endTime LIMIT 1")
    fun getHistoryForToday(urlHash: String, startTime: Instant, endTime: Instant): BrowsingHistoryEntity?

    @Query("UPDATE browsing_history SET title=:newTitle WHERE deleted=0 AND url_hash=:urlHash AND visited_time_millis >= :startTime AND visited_time_millis <= :endTime")
    fun updateHistoryTitle(urlHash: String, newTitle: String, startTime: Instant, endTime: Instant): Int

    /**
     * Returns the number of rows retitled among today's live rows for the hash, so 0 means no
     * visit was recorded today.
     */
    fun updateHistoryForToday(urlHash: String, newTitle: String): Int {
        // Start and end of the current day in the system default time zone
        val today = LocalDate.now(Clock.system(ZoneId.systemDefault()))
        val zone = ZoneId.systemDefault()
        // Both bounds are local wall-clock times turned into instants, e.g. in a UTC+2 zone the
        // start of a day is 22:00 UTC on the previous date.
        val startOfDay = today.atTime(0, 0, 0).atZone(zone).toInstant()
        val endOfDay = today.atTime(23, 59, 59).atZone(zone).toInstant()
        return updateHistoryTitle(urlHash, newTitle, startOfDay, endOfDay)
    }

    fun upsertHistoryForToday(history: BrowsingHistoryEntity) {
        // Start and end of the current day in the system default time zone
        val today = LocalDate.now(Clock.system(ZoneId.systemDefault()))
        val zone = ZoneId.systemDefault()
        val startOfDay = today.atTime(0, 0, 0).atZone(zone).toInstant()
        val endOfDay = today.atTime(23, 59, 59).atZone(zone).toInstant()

        // The url hash, not the url text, decides whether two visits on the same day merge.
        val existingHistory = getHistoryForToday(history.urlHash, startOfDay, endOfDay)
        if (existingHistory == null) {
            insertHistory(history)
        } else {
            // Keeps the existing id and adds the counts, e.g. a stored visitCount of 3 plus a new
            // entity with the default 1 gives 4; the title is replaced and the visit time becomes
            // now instead of the entity's time.
            updateHistory(
                id = existingHistory.id,
                visitedTime = Instant.now(),
                title = history.title,
                visitCount = existingHistory.visitCount + history.visitCount,
                typedCount = existingHistory.typedCount + history.typedCount
            )
        }
    }
}
