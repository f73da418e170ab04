/*
 * Returns a copy of the about state with only versionStatus changed to Checking.
 */
package app.about.actions

import ai.syrania.browser.android.ui.about.AboutViewState

object ResetStatusReducer : (AboutViewState) -> AboutViewState {
  override fun invoke(state: AboutViewState): AboutViewState {
    return state.copy(
        versionStatus = VersionStatus.Checking
    )
  }
}
