package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import z7.u_2

/**
 * Replaces only saveState with the error, leaving bookmark and parent unchanged.
 */
class ErrorStateUpdate(
    private val error: Throwable,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(saveState = u_2(error))
    }
}
