package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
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
