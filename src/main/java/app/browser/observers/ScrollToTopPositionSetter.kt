/*
 * Reducer that stores the captured right-edge offset as initialRightPos and resets visible to
 * false in the same copy.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopState

class ScrollToTopPositionSetter(
    private val offset: Float
) : (BrowserTabScrollToTopState) -> BrowserTabScrollToTopState {
    override fun invoke(state: BrowserTabScrollToTopState): BrowserTabScrollToTopState {
        return state.copy(initialRightPos = offset, visible = false)
    }
}
