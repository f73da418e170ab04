/*
 * Sets the chosen entity as the parent: the edited bookmark gets its parentId, and parentBookmark
 * holds the entity itself. With no bookmark loaded, bookmark stays null.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState

class BookmarkUpdateState(
    private val entity: BookmarkEntity,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(
            bookmark = state.bookmark?.copy(parentId = entity.id),
            parentBookmark = entity
        )
    }
}
