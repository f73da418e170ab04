package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import com.airbnb.mvrx.Success

/**
 * Marks the save as done; other state fields are untouched.
 */
object ShowSavedState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(updateOpResult = Success(true))
    }
}
