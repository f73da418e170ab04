package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import org.threeten.bp.Instant

/**
 * Handle iterative state update on invalid input and
 * update invalid try count.
 */
class InputRetryUpdate(private val viewModel: ElleTecViewModel) :
  (ElleTecViewState) -> Unit {

  override fun invoke(viewState: ElleTecViewState) {
    // The count is raised before the check, so the fourth invalid code in a row triggers the block
    // and the first three only store the new count.
    val invalidInputTryCount = viewState.invalidInputTryCount + 1
    if (invalidInputTryCount > 3) {
      // Too many invalid codes: store the current time and block the input from now on
      val timestamp = Instant.now().epochSecond
      // The block time goes into app settings as well as into the view state.
      viewModel.sharedSettings.preventInputStartTime = timestamp
      viewModel.setState(SetTimestampsState(timestamp))
      // This reads the state after the timestamps were set above, so the timer decision sees the
      // updated state.
      viewModel.dispatch(ScheduleInputBlockTimer(viewModel))
    } else {
      viewModel.setState(SetInvalidInputTryCountStateAction(invalidInputTryCount))
    }
  }
}
