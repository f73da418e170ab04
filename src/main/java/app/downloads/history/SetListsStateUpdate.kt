package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState

/**
 * Replaces both lists and records the search keyword they were found with.
 */
class SetListsStateUpdate(
  private val groupName: String,
  private val lists: Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>
) : (FileDownloadHistoryState) -> FileDownloadHistoryState {

  override operator fun invoke(oldState: FileDownloadHistoryState): FileDownloadHistoryState {
    return oldState.copy(
        searchKeyword = groupName,
        downloadingList = lists.first,
        historyList = lists.second
    )
  }
}
