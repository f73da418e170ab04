/*
 * Returns a copy of the view state with an empty input code and the None status, while the invalid
 * try count is kept.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecStatus
import ai.syrania.browser.android.ui.elletec.ElleTecViewState

/**
 * Reset invalid input data and state.
 */
object ResetState : (ElleTecViewState) -> ElleTecViewState {
  override fun invoke(viewState: ElleTecViewState): ElleTecViewState {
    return viewState.copy(
      inputCode = "",
      elleTecStatus = ElleTecStatus.None
    )
  }
}
