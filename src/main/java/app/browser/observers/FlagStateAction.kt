package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

/**
 * Opens (true) or closes (false) the find-in-page bar through the tab state.
 */
class FlagStateAction(
    private val value: Boolean
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(isFindInPageActive = value)
    }
}
