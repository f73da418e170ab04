/*
 * Marks every history entry whose simpleDateYMD equals the group name, then commits the result
 * with EnterMultiDeletionState, appending the name to the groups to delete.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel

class SelectGroupAction(
  private val groupName: String,
  private val viewModel: FileDownloadHistoryViewModel
) : (FileDownloadHistoryState) -> Unit {

  override operator fun invoke(oldState: FileDownloadHistoryState) {
    val updated = oldState.historyList.map {
      if (it.simpleDateYMD == groupName) {
        it.copy(isShowDelete = true)
      } else {
        // Entries of other groups keep their current selection.
        it
      }
    }

    // The name is appended without a duplicate check, so selecting the same group twice lists it
    // twice.
    viewModel.setState(
        EnterMultiDeletionState(
            items = updated,
            groupNames = oldState.groupListToDelete + groupName
        )
    )
  }
}
