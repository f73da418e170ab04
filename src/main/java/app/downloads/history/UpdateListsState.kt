/*
 * A state reducer that replaces the downloading and history lists and stores the given group list
 * as groupListToDelete, keeping every other field of the old state.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState

class UpdateListsState(
  private val downloadingList: List<DownloadFileInfo>,
  private val historyList: List<DownloadFileInfo>,
  private val groupList: List<String>
) : (FileDownloadHistoryState) -> FileDownloadHistoryState {

  override operator fun invoke(oldState: FileDownloadHistoryState): FileDownloadHistoryState {
    return oldState.copy(
        downloadingList = downloadingList,
        historyList = historyList,
        groupListToDelete = groupList
    )
  }
}
