/*
 * Runs the download manager for a request and reports the outcome on the default EventBus.
 */
package app.download2

import androidx.annotation.WorkerThread
import app.download.FileState
import org.greenrobot.eventbus.EventBus

@WorkerThread
internal suspend fun FileDownloadManager.downloadFileWithDownloadManager(
    request: FileDownloadRequest
) {
    val response = runDownloadManager(request)

    if(response == null) {
        EventBus.getDefault().post(FileState.Empty)
        return
    }

    // Blocks until the history save completes, so Identified is posted only after it.
    fileDownloadHistoryRepository
       .saveHistory(response)
       .blockingAwait()

    EventBus.getDefault()
       .post(
           FileState.Identified(
               response.fileDownloadId,
               response.fileName))
}
