/*
 * Enters edit mode and clears the selection, so editing starts with nothing selected.
 */
package ai.syrania.browser.android.ui.homefeed

class EnableShortcutsFlag : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(editMode = true, selectedShortcutIds = emptySet())
}
