/*
 * Toggles select-all. When isAllSelected is true the selection is cleared; otherwise it becomes
 * the set of every bookmark id.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

object SelectAllState : (ShortcutsViewState) -> ShortcutsViewState {
    override fun invoke(state: ShortcutsViewState): ShortcutsViewState {
        // Duplicate ids collapse in the set. With no bookmarks the result is an empty set either
        // way.
        val newSelectedBookmarkIds = if (state.isAllSelected) emptySet() else state.bookmarks
            .map(BookmarkEntity::id)
            .toSet()
        return state.copy(
            selectedBookmarkIds = newSelectedBookmarkIds
        )
    }
}
