package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

/**
 * Stores the scroll flags the tab reports: whether the page is at its top, and whether its bottom
 * edge is near, where an auto-hiding toolbar stays hidden.
 */
class FlagsStateAction(
    private val isScrollReachedToTop: Boolean,
    private val isScrollReachedToBottom: Boolean
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(
            isScrollReachedToTop = isScrollReachedToTop,
            isScrollReachedToBottom = isScrollReachedToBottom
        )
    }
}
