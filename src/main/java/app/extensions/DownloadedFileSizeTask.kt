/*
 * Queries the download manager for one download id and returns the bytes received so far. It
 * returns 0 when no row matches that id.
 */
package app.extensions

import android.app.DownloadManager

class DownloadedFileSizeTask constructor(private val downloadId: Long, private val downloadManager: DownloadManager) {
    fun execute(): Long {
        val query = DownloadManager.Query().apply { setFilterById(downloadId) }
        return downloadManager.query(query).use { downloaded ->
            if (downloaded.moveToFirst()) {
                downloaded.getLong(downloaded.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            } else {
                0L
            }
        }
    }
}
