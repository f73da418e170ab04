package app.about.actions

import ai.syrania.browser.android.ui.about.AboutViewModel
import ai.syrania.browser.android.ui.about.AboutViewState
import app.util.VersionComparator

class VersionCheckAction(
  private val version: String,
  private val viewModel: AboutViewModel
) : (AboutViewState) -> Unit {
  override fun invoke(state: AboutViewState) {
    // A newer version from the API sets the status to Checking, which shows the update button;
    // otherwise the state stays UpToDate.
    if (VersionComparator.isNewerVersion(state.appVersion, version)) {
      viewModel.dispatch(ResetStatusReducer)
    }
  }
}
