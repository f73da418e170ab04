package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import z7.z0_2

/**
 * Marks saving as in progress; other state fields are untouched.
 */
object ShowLoadingState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(saveState = z0_2(true))
    }
}
