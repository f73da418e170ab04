/*
 * Queries the download manager for one download id and returns its total size column in bytes. It
 * returns 0 when no row matches.
 */
package app.extensions

import android.app.DownloadManager

class TotalFileSizeTask constructor(private val downloadId: Long, private val downloadManager: DownloadManager) {
    fun execute(): Long {
        val query = DownloadManager.Query().apply { setFilterById(downloadId) }
        return downloadManager.query(query).use { downloaded ->
            if (downloaded.moveToFirst()) {
                downloaded.getLong(downloaded.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            } else {
                0L
            }
        }
    }
}
