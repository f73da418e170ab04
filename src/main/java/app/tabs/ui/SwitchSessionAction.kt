package app.tabs.ui

import ai.syrania.browser.android.ui.tabs.TabsState
import ai.syrania.browser.android.ui.tabs.TabsViewModel
import app.browser.tab.SessionType

/**
 * Runs after the session type flipped: the list observes the new session's tabs and rebuilds its
 * items. The session left and its tab count are kept as they were before the switch.
 */
class SwitchSessionAction(
    val oldSessionType: SessionType,
    val oldTabCount: Int,
    private val model: TabsViewModel
) : (TabsState) -> Unit {
    override fun invoke(state: TabsState) {
        model.observeTabs()
        model.updateTabItems()
    }
}
