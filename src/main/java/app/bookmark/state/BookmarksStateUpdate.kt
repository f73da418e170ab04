/*
 * Reducer that replaces the breadcrumb and bookmark list with the given ones and empties the
 * selection; mode, search keyword and all other fields are copied unchanged.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark2.BookmarkFolderBreadCrumb

internal class BookmarksStateUpdate(private val folders: List<BookmarkFolderBreadCrumb>,
                                    private val bookmarks: List<BookmarkEntity>) : (BookmarkViewState) -> BookmarkViewState {
    override fun invoke(state: BookmarkViewState) = state.copy(
            breadcrumb = folders,
            bookmarkList = bookmarks,
            selectedBookmarkIds = emptySet()
    )
}
