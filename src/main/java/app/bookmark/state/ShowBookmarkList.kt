package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.bookmark2.BookmarkFolderBreadCrumb
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel

internal class ShowBookmarkList(
  private val viewModel: BookmarkViewModel,
) : (List<BookmarkEntity>) -> Unit {
  /**
   * A new list replaces selection too, since old ids may no longer exist.
   */
  override fun invoke(bookmarkList: List<BookmarkEntity>) {
    viewModel.setState {
      it.copy(
        bookmarkList = bookmarkList,
        selectedBookmarkIds = emptySet()
      )
    }
  }
}

/**
 * Shows a folder once its bookmarks are loaded: the breadcrumb path captured before the load and
 * the loaded list replace the current ones together.
 */
class FolderLoadedHandler(
  private val viewModel: BookmarkViewModel,
  private val path: List<BookmarkFolderBreadCrumb>
) : (List<BookmarkEntity>) -> Unit {
  override fun invoke(bookmarks: List<BookmarkEntity>) {
    viewModel.setState(BookmarkFolderStateUpdate(path, bookmarks))
  }
}
