package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewModel

/**
 * Set the failed state when storing the imported bookmarks fails.
 */
class ImportFailureHandler(private val viewModel: ElleTecViewModel) :
  (Throwable) -> Unit {
  /**
   * The throwable is not inspected; every storage failure leads to the same failed status.
   */
  override fun invoke(it: Throwable) {
    viewModel.setState(SetFailedState)
  }
}
