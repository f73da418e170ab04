/*
 * Starts the bookmark fetch for the code typed into the view state and routes the result to the
 * import handlers. The chosen import mode is carried through to ImportResultHandler.
 */
package app.elletec

import ai.syrania.browser.android.services.apiservice.apis.requestImportedBookmarkList
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Request the api service to fetch list of bookmarks
 * for the entered input code, unless the input is blocked.
 */
class RequestImportedList(
  private val viewModel: ElleTecViewModel,
  private val importStrategy: ImportMode
) : (ElleTecViewState) -> Unit {

  /**
   * The request is subscribed on the trampoline scheduler, so it starts on the calling thread. It
   * is observed on the main thread, where both handlers run.
   */
  override fun invoke(viewState: ElleTecViewState) {
    // While the input is blocked, no request is made at all.
    if (viewState.isInputBlocked) {
      return
    } else viewModel.addDisposable(
      viewModel.apiService.requestImportedBookmarkList(viewState.inputCode)
          .subscribeOn(Schedulers.trampoline())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(
        ImportErrorHandler(viewModel),
        ImportResultHandler(viewModel, importStrategy))
    )
  }
}
