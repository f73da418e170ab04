/*
 * Used as the update for the save error callback: only updateOpResult changes, so the bookmark and
 * parent the user edited stay in state.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import com.airbnb.mvrx.Fail

/**
 * Same update as ErrorStateUpdate: updateOpResult carries the error.
 */
class ShowErrorState(
    private val error: Throwable,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(updateOpResult = Fail(error))
    }
}
