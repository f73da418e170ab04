package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import com.airbnb.mvrx.Fail

/**
 * Replaces only updateOpResult with the error, leaving bookmark and parent unchanged.
 */
class ErrorStateUpdate(
    private val error: Throwable,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(updateOpResult = Fail(error))
    }
}
