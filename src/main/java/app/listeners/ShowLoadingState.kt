package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import com.airbnb.mvrx.Success

/**
 * Marks saving as in progress; other state fields are untouched.
 */
object ShowLoadingState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(updateOpResult = Success(true))
    }
}
