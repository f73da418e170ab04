package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecStatus
import ai.syrania.browser.android.ui.elletec.ElleTecViewState

/**
 * View state updater that sets the success status.
 */
object SetSuccessState : (ElleTecViewState) -> ElleTecViewState {
  /**
   * Only the status changes; all other view state fields keep their values.
   */
  override fun invoke(viewState: ElleTecViewState): ElleTecViewState {
    return viewState.copy(elleTecStatus = ElleTecStatus.Success)
  }
}
