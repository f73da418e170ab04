/*
 * Builds the list of date groups from the history and marks every downloading and history entry
 * for deletion in one state update.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel

class GroupHistoryAction(
  private val viewModel: FileDownloadHistoryViewModel
) : (FileDownloadHistoryState) -> Unit {

  override operator fun invoke(oldState: FileDownloadHistoryState) {
    // groupBy keeps first-seen order, so each simpleDateYMD appears once in the order its date
    // first occurs; dates A, B, A give [A, B].
    val groupedHistory = oldState.historyList.groupBy { it.simpleDateYMD }
    val groupList = groupedHistory.keys.toList()

    val updatedDownloading = oldState.downloadingList.map { it.copy(isShowDelete = true) }
    val updatedHistory = oldState.historyList.map { it.copy(isShowDelete = true) }

    // All three lists go into one setState call, so the group list is stored as groupListToDelete
    // together with the marked entries.
    viewModel.setState(
        UpdateListsState(
            downloadingList = updatedDownloading,
            historyList = updatedHistory,
            groupList = groupList
        )
    )
  }
}
