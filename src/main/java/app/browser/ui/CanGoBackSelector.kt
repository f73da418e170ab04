/*
 * Reads whether the tab's state allows going back, for use with withState.
 */
package app.browser.ui

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

object CanGoBackSelector : (BrowserTabState) -> Boolean{
    override fun invoke(state: BrowserTabState): Boolean {
        return state.canGoBack
    }
}
