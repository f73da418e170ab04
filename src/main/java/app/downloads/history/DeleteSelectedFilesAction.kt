package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

/**
 * Deletes every entry marked selected in the merged list, then hands the result to the view model;
 * errors are dropped.
 */
class DeleteSelectedFilesAction(
  private val viewModel: FileDownloadHistoryViewModel
) : (FileDownloadHistoryState) -> Unit {

  override operator fun invoke(oldState: FileDownloadHistoryState) {
    val selected = oldState.mergedFileList.filter { it.selected }
    viewModel.fileDownloadHistoryManager
        .delete(selected.map { it.fileId })
        .c(SelectedFilesStep(viewModel, selected, 1))
        .e(HistoryStreamStep(viewModel, 9))
        .g(HistoryStreamStep(viewModel, 10))
        .g(HistoryStreamStep(viewModel, 11))
        .subscribeBy(onError = IgnoreHistoryError, onSuccess = ConnectingState(viewModel))
        .let { viewModel.g(it) }
  }
}
