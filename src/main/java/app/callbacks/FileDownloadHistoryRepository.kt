/*
 * Records download requests as history rows and reads, searches and deletes them through the DAO,
 * returning RxJava types subscribed on the IO scheduler. Saving maps a request to an entity and
 * derives a host from the page URL. Searching picks one of four query shapes, depending on whether
 * a keyword is given and whether the file type is ALL. Mime-type filters come from
 * buildMimeTypeClause. Deletion reports its outcome as a Boolean rather than as an error.
 */
package app.callbacks

import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryDao
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryEntity
import ai.syrania.browser.android.shared.FileType
import androidx.sqlite.db.SimpleSQLiteQuery
import app.download2.FileDownloadRequest
import app.util.DateFormatter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.util.Date

class FileDownloadHistoryRepository(val historyDao: FileDownloadHistoryDao) {
    fun saveHistory(details: FileDownloadRequest): Completable {
        val entity = details.run {
            FileDownloadHistoryEntity(
                0L,
                fileDownloadId,
                DateFormatter.format(Date()),
                Date().toString(),
                pageUrl,
                try {
                    // URL(...).host throws on a string it cannot parse as a URL, such as one
                    // without a protocol; the catch then stores the whole pageUrl as the host.
                    URL(pageUrl).host
                } catch (t: Throwable) {
                    pageUrl
                },
                mimeType,
                downloadUrl,
                fileName,
                externalStorageUrl,
                pageUrl,
                contentLength,
                isSecret
            )
        }
        return historyDao.insert(entity)
            .subscribeOn(Schedulers.io())
    }

    private fun buildMimeTypeClause(fileType: FileType): String {
        return fileType.getMimeTypes().map {
            if (it.endsWith("*"))
                it.removeSuffix("*") + "%"
            else it
        }.joinToString(separator = " OR ") {
            "mimeType LIKE '$it'"
        }
    }

    fun searchHistory(
        searchKeyword: String,
        fileType: FileType
    ): Single<List<FileDownloadHistoryEntity>> {
        if (searchKeyword.isEmpty()) {
            return when (fileType) {
                FileType.ALL -> {
                    historyDao.getAll()
                        .subscribeOn(Schedulers.io())
                }
                else -> {
                    val sql =
                        "SELECT * FROM file_download_history WHERE ${buildMimeTypeClause(fileType)} ORDER BY id DESC"
                    val query = SimpleSQLiteQuery(sql)
                    historyDao.getHistoryByQuery(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            }
        }
        val sql: String
        if (fileType != FileType.ALL) {
            // The mime clause is wrapped in parentheses because AND binds tighter than OR; without
            // them, the file-name filter would apply only to the first mime test.
            sql =
                "SELECT * FROM file_download_history WHERE file_name LIKE ? AND (${buildMimeTypeClause(fileType)}) ORDER BY id DESC"
        } else {
            sql =
                "SELECT * FROM file_download_history WHERE file_name LIKE ? ORDER BY id DESC"
        }
        // The keyword is passed as a bind argument, not spliced into the SQL text
        val query = SimpleSQLiteQuery(sql, arrayOf<Any>("%$searchKeyword%"))
        return historyDao.getHistoryByQuery(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteHistoryEntries(ids: List<Long>): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                // blockingAwait runs the delete on the subscribing thread and rethrows any error,
                // which the catch turns into false.
                historyDao.deleteHistoriesById(ids).blockingAwait()
                emitter.onSuccess(true)
            } catch (t: Throwable) {
                emitter.onSuccess(false)
            }
        }
    }
}
