/*
 * Reducer for download-history state. It puts the first list of the pair into downloadingList and
 * the second into historyList, and resets the toolbar to default mode. All other state fields are
 * kept through copy.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import downloadhistory.toolbar.ToolbarMode

/** Builds a state update from fresh download file lists. */
class HistoryStateUpdate(val listsPair: Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) : (FileDownloadHistoryState) -> FileDownloadHistoryState {
    override fun invoke(state: FileDownloadHistoryState): FileDownloadHistoryState {
        val lists = listsPair
        return state.copy(
            mode = ToolbarMode.Default,
            downloadingList = lists.first,
            historyList = lists.second,
        )
    }
}
