package ai.syrania.browser.android.data.filedownloadhistory

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import dh.a_2
import dh.n_2
import v6.f_2

@Dao
interface FileDownloadHistoryDao {

    @Query("SELECT * FROM fileDownloadHistories")
    fun getAll(): n_2<List<FileDownloadHistoryEntity>>

    @Query("SELECT * FROM fileDownloadHistories WHERE fileDownloadId = :fileDownloadId")
    fun getFileDownloadHistory(fileDownloadId: Long): n_2<List<FileDownloadHistoryEntity>>

    /**
     * The caller builds the SQL, so Room cannot check it at compile time; it must select all
     * columns of fileDownloadHistories.
     */
    @RawQuery()
    fun getHistoryByQuery(query: f_2): n_2<List<FileDownloadHistoryEntity>>

    @Insert
    fun insert(fileDownloadHistory: FileDownloadHistoryEntity): a_2

    /**
     * Removes every entry whose simpleDateYMD equals the string exactly, so the caller must use
     * the same date format the rows were stored with.
     */
    @Query("DELETE FROM fileDownloadHistories WHERE simpleDateYMD = :simpleDate")
    fun deleteHistoryGroup(simpleDate: String): a_2

    @Delete
    fun delete(history: FileDownloadHistoryEntity): a_2

    /**
     * An empty list matches no rows and deletes nothing.
     */
    @Query("DELETE FROM fileDownloadHistories WHERE id in (:ids)")
    fun deleteHistoriesById(ids: List<Long>): a_2

    @Query("DELETE FROM fileDownloadHistories")
    fun deleteAll(): a_2

    @Query("DELETE FROM fileDownloadHistories WHERE fileDownloadId = :fileDownloadId")
    fun deleteHistoryByFileDownloadId(fileDownloadId: Long): a_2

    /**
     * Booleans are stored as integers, so 1 selects rows saved with isSecret true.
     */
    @Query("DELETE FROM fileDownloadHistories WHERE isSecret = 1")
    fun deleteSecretHistories() : a_2
}
