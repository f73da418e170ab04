package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import app.browser.tab.BrowserTab

/**
 * Re-reads the back/forward availability and the page error from the tab at the moment the reducer
 * runs.
 */
class NavigationStateAction(
    private val tab: BrowserTab
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(
            canGoBack = tab.hasBackStack(),
            canGoForward = tab.canGoForward(),
            pageError = tab.hasPageError(),
            pageErrorReason = tab.getNopageReason()
        )
    }
}
