/*
 * Select-all toggle: enters edit mode and selects every listed bookmark id, or clears the
 * selection when isAllSelected already holds.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark.click.BookmarkMode

internal object SelectAllState : (BookmarkViewState) -> BookmarkViewState {
    override fun invoke(state: BookmarkViewState) = state.copy(
            mode = BookmarkMode.Edit,
            selectedBookmarkIds = if (state.isAllSelected) emptySet() else state.bookmarkList.map { it.id }.toSet()
    )
}
