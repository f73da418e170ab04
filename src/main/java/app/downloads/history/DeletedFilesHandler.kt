package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.functions.Consumer

/**
 * Runs once history entries were deleted: the deleted files are also removed from the system
 * DownloadManager, which cancels a download still running and deletes the downloaded file.
 * [kind] tells the call sites apart (0: a date group, 1: the selected files); both are handled
 * alike.
 */
class DeletedFilesHandler(
    private val viewModel: FileDownloadHistoryViewModel,
    private val files: List<DownloadFileInfo>,
    private val kind: Int
) : Consumer<Boolean> {

    /**
     * [deleted] is false when the history rows could not be deleted; the files are then kept.
     */
    override fun accept(deleted: Boolean) {
        if (!deleted || files.isEmpty()) return
        viewModel.fileDownloadManager.downloadManager.remove(*files.map { it.fileId }.toLongArray())
    }
}
