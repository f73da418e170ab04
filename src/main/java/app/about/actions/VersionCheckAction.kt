package app.about.actions

import ai.syrania.browser.android.ui.about.AboutViewModel
import ai.syrania.browser.android.ui.about.AboutViewState
import app.util.VersionComparator

class VersionCheckAction(
  private val version: String,
  private val viewModel: AboutViewModel
) : (AboutViewState) -> Unit {
  override fun invoke(state: AboutViewState) {
    // A matching version sets the status to Checking, not UpToDate; a mismatch leaves the state
    // untouched.
    if (VersionComparator.isSameVersion(state.appVersion, version)) {
      viewModel.dispatch(ResetStatusReducer)
    }
  }
}
