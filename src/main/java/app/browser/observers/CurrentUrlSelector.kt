package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

/**
 * Reads the tab's current URL from the state.
 */
object CurrentUrlSelector : (BrowserTabState) -> String {
    override fun invoke(state: BrowserTabState): String = state.currentUrl
}
