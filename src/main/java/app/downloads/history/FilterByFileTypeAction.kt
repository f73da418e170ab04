package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

/**
 * Reloads the group's entries restricted to the file type currently held in state.
 */
class FilterByFileTypeAction(
  private val viewModel: FileDownloadHistoryViewModel,
  private val groupName: String
) : (FileDownloadHistoryState) -> Unit {

  override operator fun invoke(oldState: FileDownloadHistoryState) {
    viewModel.fileDownloadHistoryManager
        .queryByGroupAndType(groupName, oldState.fileType)
        .g(HistoryStreamStep(viewModel, 12))
        .g(HistoryStreamStep(viewModel, 13))
        .subscribeBy(
            onError = IgnoreErrorAction, onSuccess = UpdateGroupListAction(viewModel, groupName)
        )
        .let { viewModel.g(it) }
  }
}
