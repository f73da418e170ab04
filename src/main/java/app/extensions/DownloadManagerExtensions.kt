package app.extensions

import android.app.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Gives a percentage, so 512 of 2048 bytes gives 25.0. Any query error, a missing row or a zero
 * total yields 0.0.
 */
fun DownloadManager.getDownloadProgress(downloadId: Long): Double = runCatching {
    val query = DownloadManager.Query().apply { setFilterById(downloadId) }
    query(query).use { cursor ->
        if (!cursor.moveToFirst()) return 0.0
        val downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        if (totalSize <= 0L) 0.0 else (downloadedBytes.toDouble() / totalSize.toDouble()) * 100.0
    }
}.getOrDefault(0.0)

/**
 * Obtains the name of the file on the device that is associated with the download identified by
 * [id], or null if the local name could not be determined.
 */
suspend fun DownloadManager.localFileName(id: Long) = localFileUri(id)?.let { runCatching { File(it).name }.getOrNull() }

/**
 * Returns a value indicating the overall status of the download task identified by [id].
 */
fun DownloadManager.downloadStatus(id: Long) = runCatching {
    val query = DownloadManager.Query().apply { setFilterById(id) }
    query(query).use { cursor ->
        if (cursor.moveToFirst()) {
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
        } else {
            // A missing row is reported as failed, so polling loops stop waiting on ids that no
            // longer exist.
            DownloadManager.STATUS_FAILED
        }
    }
}.getOrDefault(DownloadManager.STATUS_FAILED)

/**
 * Obtains the URI on the device that is associated with the local copy of the file downloaded by
 * the download task identified by [id]. If no such download exists or it has no local URI,
 * this function returns null.
 */
suspend fun DownloadManager.localFileUri(id: Long) = withContext(Dispatchers.IO) {
    val query = DownloadManager.Query().apply { setFilterById(id) }
    query(query).use { cursor ->
        if (cursor.moveToFirst()) {
            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
        } else {
            null
        }
    }
}
