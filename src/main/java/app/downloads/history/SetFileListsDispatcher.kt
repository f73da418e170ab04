package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel

/**
 * A function that sets the downloading and the history file lists
 * in the state of the [FileDownloadHistoryFragment].
 * @param model View model of the [FileDownloadHistoryFragment].
 */
class SetFileListsDispatcher(private val model: FileDownloadHistoryViewModel) :
    (Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) -> Unit {
    /**
     * Replaces both lists at once; the first list of the pair is the downloading list and the
     * second is the history list.
     */
    override fun invoke(pair: Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) {
        // Only the two lists change, so mode, selection and search keyword are kept.
        model.dispatch {
            copy(
                downloadingList = pair.first,
                historyList = pair.second
            )
        }
    }
}
