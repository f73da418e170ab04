/*
 * Turns a view state's selected folder ids into a Set, dropping duplicates; instance is one shared
 * selector.
 */
package app.bookmark.click

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

class SelectedFolderIdsSelector : (BookmarkViewState) -> Set<String> {
  override fun invoke(viewState: BookmarkViewState) = viewState.selectedFolderIds.toSet()

  companion object {
    val instance = SelectedFolderIdsSelector()
  }
}
