package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

/**
 * Stores the scroll flags the tab reports: whether the page is at its top, and whether it has
 * scrolled far enough to have room to hide the toolbar.
 */
class FlagsStateAction(
    private val isScrollReachedToTop: Boolean,
    private val hasEnoughScrollSpace: Boolean
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(
            isScrollReachedToTop = isScrollReachedToTop,
            hasEnoughScrollSpace = hasEnoughScrollSpace
        )
    }
}
