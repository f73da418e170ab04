/*
 * Drops only the chosen parent, leaving the edited bookmark and updateOpResult as they were.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState

object ClearBookmarkState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(parentBookmark = null)
    }
}
