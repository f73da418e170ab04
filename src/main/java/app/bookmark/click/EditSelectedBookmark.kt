/*
 * Opens the edit screen for the first selected bookmark, telling it whether that item is a folder.
 * It then resets the selection state through the owning EditToolbar. With nothing selected it does
 * nothing.
 */
package app.bookmark.click

import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment
import app.dialog.DialogHelper

class EditSelectedBookmark(val editToolbar: EditToolbar) : (BookmarkViewState) -> Unit {

  override fun invoke(viewState: BookmarkViewState) {
    val selected = viewState.selectedBookmarks.firstOrNull()
    if (selected != null) {
      val newFragment = BookmarkEditFragment.newInstance(
        selected.id,
        selected.type == BookmarkType.Folder
      )
      val targetFragment = editToolbar.fragment
      DialogHelper.setTarget(newFragment, targetFragment)
      val navigator = editToolbar.navigator
      // When navigator is null the push is skipped, but the selection reset below still runs.
      if (navigator != null) {
        navigator.push(newFragment)
      }
      editToolbar.applySelectionMode()
    }
  }
}
