package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

/**
 * Clears the find-in-page keyword and match counts, so the next search starts without old matches.
 */
object ResetStateAction : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(
            findKeyword = "",
            findActiveMatchOrdinal = -1,
            findNumberOfMatches = 0,
            findDoneCounting = false
        )
    }
}
