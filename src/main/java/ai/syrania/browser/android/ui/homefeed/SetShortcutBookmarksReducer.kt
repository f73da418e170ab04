package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.data.bookmark.BookmarkEntity

class SetShortcutBookmarksReducer(
  private val bookmarks: List<BookmarkEntity>
) : (HomeShortcutsState) -> HomeShortcutsState {
  // Resets the state's leading flag and stores the delivered bookmarks.
  override fun invoke(state: HomeShortcutsState) =
    state.copy(false, shortcutBookmarks = bookmarks)
}
