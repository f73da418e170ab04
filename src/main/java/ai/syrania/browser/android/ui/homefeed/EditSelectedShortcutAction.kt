/*
 * Opens a bookmark edit screen for a selected shortcut; after a save, BookmarkEditDismissListener
 * reloads the shortcuts.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment

class EditSelectedShortcutAction(
  private val fragment: BaseHomeFeedCompatFragment
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    // Only the first id in the set's iteration order is edited; an empty selection does nothing.
    state.selectedShortcutIds.firstOrNull()
      ?.let { shortcutId ->
        val editFragment = BookmarkEditFragment.newInstance(shortcutId, false, false, caller = 2)
          .also { f -> f.onSavedCallback = BookmarkEditDismissListener(fragment) }
        // Without a browser controller, the edit fragment is built but never pushed.
        fragment.browserController?.let { controller ->
          controller.push(editFragment, controller.containerId)
        }
      }
  }
}
