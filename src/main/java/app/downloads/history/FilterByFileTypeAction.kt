/*
 * Runs a history search by keyword and the current file type, splits and maps the result into a
 * pair of lists through the view model, and stores them with the keyword via
 * UpdateGroupListAction; errors are dropped.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

/**
 * Searches the history for the keyword (held in groupName) within the file type held in state.
 */
class FilterByFileTypeAction(
  private val viewModel: FileDownloadHistoryViewModel,
  private val groupName: String
) : (FileDownloadHistoryState) -> Unit {

  /**
   * The file type comes from the state passed in, so the search uses the filter active when the
   * action runs; addDisposable ties the subscription to the view model.
   */
  override operator fun invoke(oldState: FileDownloadHistoryState) {
    viewModel.fileDownloadHistoryManager
        .searchHistory(groupName, oldState.fileType)
        .map(viewModel::splitByDownloadState)
        .map(viewModel::mapEntityPairs)
        .subscribeBy(
            onError = IgnoreErrorAction, onSuccess = UpdateGroupListAction(viewModel, groupName)
        )
        .let { viewModel.addDisposable(it) }
  }
}
