/*
 * State reducer that puts a new breadcrumb trail and bookmark list into the view state and empties
 * the bookmark selection; every other field is copied unchanged.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark2.BookmarkFolderBreadCrumb

class BookmarkFolderStateUpdate(private val folders: List<BookmarkFolderBreadCrumb>,
                                private val bookmarks: List<BookmarkEntity>) : (BookmarkViewState) -> BookmarkViewState {
    override fun invoke(state: BookmarkViewState) = state.copy(
            breadcrumb = folders,
            bookmarkList = bookmarks,
            selectedBookmarkIds = emptySet()
    )
}
