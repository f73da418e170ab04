package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState

/**
 * Drops both bookmark and parent, leaving updateOpResult as it was.
 */
object ClearErrorState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(bookmark = null, parentBookmark = null)
    }
}
