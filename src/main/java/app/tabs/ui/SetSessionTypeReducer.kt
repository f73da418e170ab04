package app.tabs.ui

import ai.syrania.browser.android.ui.tabs.TabsState
import app.browser.tab.SessionType

/**
 * Sets the session type the tabs screen lists; isSecretSession follows from it.
 */
class SetSessionTypeReducer(
    private val sessionType: SessionType
) : (TabsState) -> TabsState {
    override fun invoke(state: TabsState): TabsState = state.copy(currentSessionType = sessionType)
}
