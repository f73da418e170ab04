package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState

/**
 * View state updater that clears the input and sets the start
 * and end timestamps to the given value.
 */
class SetTimestampsState(private val timestamp: Long) :
  (ElleTecViewState) -> ElleTecViewState {

  /**
   * Start and end get the same value, and the try count restarts at zero.
   */
  override fun invoke(viewState: ElleTecViewState): ElleTecViewState {
    return viewState.copy(
      inputCode = "",
      invalidInputTryCount = 0,
      inputBlockStartTime = timestamp,
      blockBaseTime = timestamp
    )
  }
}
