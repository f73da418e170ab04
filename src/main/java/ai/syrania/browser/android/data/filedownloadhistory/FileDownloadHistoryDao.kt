/*
 * Room data access for the fileDownloadHistories table, where each call returns an RxJava Single
 * or Completable that does its work only when subscribed. Reads return whole entity lists. Deletes
 * target rows by date group, row id, download id or secret flag, or clear all rows.
 */
package ai.syrania.browser.android.data.filedownloadhistory

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface FileDownloadHistoryDao {

    @Query("SELECT * FROM fileDownloadHistories")
    fun getAll(): Single<List<FileDownloadHistoryEntity>>

    /**
     * Returns a list because fileDownloadId is not unique, so several rows can match.
     */
    @Query("SELECT * FROM fileDownloadHistories WHERE fileDownloadId = :fileDownloadId")
    fun getFileDownloadHistory(fileDownloadId: Long): Single<List<FileDownloadHistoryEntity>>

    /**
     * The caller builds the whole SQL, and its result columns must map onto
     * FileDownloadHistoryEntity.
     */
    @RawQuery()
    fun getHistoryByQuery(query: SupportSQLiteQuery): Single<List<FileDownloadHistoryEntity>>

    @Insert
    fun insert(fileDownloadHistory: FileDownloadHistoryEntity): Completable

    /**
     * Removes every row whose simpleDateYMD string equals the argument exactly.
     */
    @Query("DELETE FROM fileDownloadHistories WHERE simpleDateYMD = :simpleDate")
    fun deleteHistoryGroup(simpleDate: String): Completable

    @Delete
    fun delete(history: FileDownloadHistoryEntity): Completable

    @Query("DELETE FROM fileDownloadHistories WHERE id in (:ids)")
    fun deleteHistoriesById(ids: List<Long>): Completable

    @Query("DELETE FROM fileDownloadHistories")
    fun deleteAll(): Completable

    @Query("DELETE FROM fileDownloadHistories WHERE fileDownloadId = :fileDownloadId")
    fun deleteHistoryByFileDownloadId(fileDownloadId: Long): Completable

    /**
     * Room stores Booleans as integers, so 1 matches rows whose isSecret is true.
     */
    @Query("DELETE FROM fileDownloadHistories WHERE isSecret = 1")
    fun deleteSecretHistories() : Completable
}
