package tablist

import ai.syrania.browser.android.ui.tabs.TabsState

/**
 * The list position of the tab with this id in the tabs screen's state; -1 when the tab is not
 * listed.
 */
class TabPositionLookup(private val tabId: String) : (TabsState) -> Int {
    override fun invoke(state: TabsState): Int = state.tabItems.indexOfFirst { it.id == tabId }
}
