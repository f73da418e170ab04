/*
 * Deletes every entry the state marks with isShowDelete, then reloads all entries, runs them
 * through the view model's split and map steps, and hands the result to HistoryUpdateDispatcher;
 * errors go to IgnoreHistoryError.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

class DeleteSelectedFilesAction(
  private val viewModel: FileDownloadHistoryViewModel
) : (FileDownloadHistoryState) -> Unit {

  override operator fun invoke(oldState: FileDownloadHistoryState) {
    // The selection comes from mergedFileList of the state passed in, so it is fixed at call time;
    // an empty selection still sends an empty id list.
    val selected = oldState.mergedFileList.filter { it.isShowDelete }
    // The disposable is registered with the view model so the chain can be disposed with it.
    viewModel.fileDownloadHistoryManager
        .deleteHistoryEntries(selected.map { it.fileGlobalId })
        .doOnSuccess(DeletedFilesHandler(viewModel, selected, 1))
        .flatMap { viewModel.loadAllEntities() }
        .map(viewModel::splitByDownloadState)
        .map(viewModel::mapEntityPairs)
        .subscribeBy(onError = IgnoreHistoryError, onSuccess = HistoryUpdateDispatcher(viewModel))
        .let { viewModel.addDisposable(it) }
  }
}
