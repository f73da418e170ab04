package app.download2

import androidx.annotation.WorkerThread
import eventbus.Bus
import app.download.FileState
import app.util.ByteFormatter

/**
 * A null response means nothing was downloaded, so FileState.Empty is posted and no history entry
 * is written.
 */
@WorkerThread
internal suspend fun FileDownloadManager.downloadFileWithDownloadManager(
    request: FileDownloadRequest
) {
    val response = runDownloadManager(request)

    if(response == null) {
        Bus.get().post(FileState.Empty)
        return
    }

    // The entry is committed before Identified is posted, so listeners see an id that history
    // already holds.
    historyManager
       .add(response)
       .commit()

    Bus.get()
       .post(
           FileState.Identified(
               response.fileDownloadId,
               ByteFormatter.format(response.contentLength)))
}
