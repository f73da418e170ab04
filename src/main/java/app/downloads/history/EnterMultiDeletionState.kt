/*
 * A state reducer that switches the toolbar to MultiDeletion and replaces the history list and the
 * groups to delete with the given values, keeping every other field.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import downloadhistory.toolbar.ToolbarMode

class EnterMultiDeletionState(
  private val items: List<DownloadFileInfo>,
  private val groupNames: List<String>
) : (FileDownloadHistoryState) -> FileDownloadHistoryState {

  override operator fun invoke(oldState: FileDownloadHistoryState): FileDownloadHistoryState {
    return oldState.copy(
        mode = ToolbarMode.MultiDeletion,
        historyList = items,
        groupListToDelete = groupNames
    )
  }
}
