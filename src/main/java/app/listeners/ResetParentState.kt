/*
 * Moves the edited bookmark back to the root: parentId becomes ROOT_FOLDER and the chosen parent
 * is cleared. A null bookmark stays null.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState

object ResetParentState : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(
            bookmark = state.bookmark?.copy(parentId = "ROOT_FOLDER"),
            parentBookmark = null
        )
    }
}
