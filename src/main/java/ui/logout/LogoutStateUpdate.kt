/*
 * A reducer that returns a copy of the state with only useSyncService replaced by the given value.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutViewState

class LogoutStateUpdate(
    private val enabled: Boolean
) : (LogoutViewState) -> LogoutViewState {

  override fun invoke(state: LogoutViewState) = state.copy(useSyncService = enabled)

}
