package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecStatus
import ai.syrania.browser.android.ui.elletec.ElleTecViewState

/**
 * View state updater that sets the failed status.
 */
object SetFailedState : (ElleTecViewState) -> ElleTecViewState {
  /**
   * Only the status changes; the input code and try count are kept.
   */
  override fun invoke(viewState: ElleTecViewState): ElleTecViewState {
    return viewState.copy(elleTecStatus = ElleTecStatus.Failed)
  }
}
