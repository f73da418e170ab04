package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import z7.u_2

/**
 * Same update as ErrorStateUpdate: saveState carries the error.
 */
class ShowErrorState(
    private val error: Throwable,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(saveState = u_2(error))
    }
}
