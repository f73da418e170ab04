package app.elletec

import ai.syrania.browser.android.services.apiservice.models.ErrorOnElleTec
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel

/**
 * Check invalid input error and iterate state update if required
 * otherwise set the viewModel with a unknown error state.
 */
class ImportErrorHandler(private val viewModel: ElleTecViewModel) :
  (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    // Only this exact error counts as invalid input and uses up a retry; every other throwable
    // becomes an unknown error.
    if (it == ErrorOnElleTec) {
      viewModel.dispatch(InputRetryUpdate(viewModel))
    } else {
      viewModel.setState(SetUnknownErrorState)
    }
  }
}
