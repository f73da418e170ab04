/*
 * Reducer toggling one id in the selection; ids with no matching bookmark in the current list
 * leave state unchanged.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

internal class ToggleBookmarkSelection(private val bookmarkId: String) :
  (BookmarkViewState) -> BookmarkViewState {
  override fun invoke(currentState: BookmarkViewState): BookmarkViewState = currentState
    .bookmarkList.firstOrNull { it.id == bookmarkId }?.let {
      // With {a} selected, toggling a yields {}, and toggling a listed b yields {a, b}.
      currentState.copy(selectedBookmarkIds =
        if (currentState.selectedBookmarkIds.contains(bookmarkId)) {
          currentState.selectedBookmarkIds.minus(bookmarkId)
        } else {
          currentState.selectedBookmarkIds.plus(bookmarkId)
        }
      )
    } ?: currentState
}
