/*
 * Reducer that swaps in a new breadcrumb path and bookmark list at once, and clears the selection
 * so no ids from the previous list stay selected.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark2.BookmarkFolderBreadCrumb

internal class SetFolderAndBookmarks(
  private val folders: List<BookmarkFolderBreadCrumb>,
  private val bookmarks: List<BookmarkEntity>
) : (BookmarkViewState) -> BookmarkViewState {
  override fun invoke(currentState: BookmarkViewState): BookmarkViewState = currentState.copy(
    breadcrumb = folders,
    bookmarkList = bookmarks,
    selectedBookmarkIds = emptySet()
  )
}
