package app.tabs.ui

import ai.syrania.browser.android.ui.tabs.TabsState
import ai.syrania.browser.android.ui.tabs.TabsViewModel
import app.browser.tab.SessionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs after the session type flipped: the list observes the new session's tabs and rebuilds its
 * items. The session left and its tab count are those from before the switch: a secret session
 * left with no tabs has its saved data removed.
 */
class SwitchSessionAction(
    val oldSessionType: SessionType,
    val oldTabCount: Int,
    private val model: TabsViewModel
) : (TabsState) -> Unit {
    override fun invoke(state: TabsState) {
        model.observeTabs()
        model.updateTabItems()
        if (oldSessionType.isSecret && oldTabCount == 0) {
            GlobalScope.launch(Dispatchers.Main) { model.browserTabManager.cleanupSecretSessionIfNeeded() }
        }
    }
}
