package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

/**
 * Update bookmarks without clearing current folder, useful when performing reorder
 */
internal class BookmarksOnlyStateUpdate(private val bookmarks: List<BookmarkEntity>) : (BookmarkViewState) -> BookmarkViewState {
    /**
     * Keeps breadcrumb and selection unchanged, so a reorder does not reset the current folder or
     * selected items.
     */
    override fun invoke(state: BookmarkViewState) = state.copy(
            bookmarkList = bookmarks
    )
}
