/*
 * Moves one bookmark from fromPosition to toPosition in a copy of the shortcut list.
 */
package ai.syrania.browser.android.ui.homefeed

class MoveShortcutReducer(
  private val fromPosition: Int,
  private val toPosition: Int
) : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState): HomeShortcutsState {
    val shortcuts = state.shortcutBookmarks.toMutableList()
    // Removing first shifts later items left: in [A,B,C,D], moving 0 to 2 gives [B,C,A,D].
    val bookmark = shortcuts.removeAt(fromPosition)
    shortcuts.add(toPosition, bookmark)
    return state.copy(shortcutBookmarks = shortcuts)
  }
}
