/*
 * Reducer that returns a copy of the scroll-to-top state with visible set to true.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopState

object ScrollToTopVisibleSetter : (BrowserTabScrollToTopState) -> BrowserTabScrollToTopState {
    override fun invoke(state: BrowserTabScrollToTopState): BrowserTabScrollToTopState {
        return state.copy(visible = true)
    }
}
