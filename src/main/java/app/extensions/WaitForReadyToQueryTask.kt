package app.extensions

import android.app.DownloadManager
import kotlinx.coroutines.delay

internal class WaitForReadyToQueryTask(private val downloadManager: DownloadManager, private val downloadId: Long) {

    suspend fun execute(): Boolean {
        var attempts = 1

        delay(100L)
        var localUri = downloadManager.localFileUri(downloadId)

        // The first lookup counts as attempt 1, so there are at most 100 lookups, about 10 seconds
        // of 100 ms delays; a failed status stops polling early.
        while (localUri == null && downloadManager.downloadStatus(downloadId) != DownloadManager.STATUS_FAILED && ++attempts <= 100) {
            delay(100L)
            localUri = downloadManager.localFileUri(downloadId)
        }

        return localUri != null && localUri.isNotEmpty()
    }

}
