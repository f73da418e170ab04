package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecStatus
import ai.syrania.browser.android.ui.elletec.ElleTecViewState

/**
 * Show unknown error status on any other unexpected api error.
 */
object SetUnknownErrorState : (ElleTecViewState) -> ElleTecViewState {
  /**
   * Any error other than an invalid code ends here; the input code and try count stay unchanged.
   */
  override fun invoke(viewState: ElleTecViewState): ElleTecViewState {
    return viewState.copy(elleTecStatus = ElleTecStatus.UnknownError)
  }
}
