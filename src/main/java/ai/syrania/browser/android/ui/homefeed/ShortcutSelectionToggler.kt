/*
 * Toggles one shortcut in the selection, removing it if present and adding it otherwise. Applying
 * it twice restores the original selection.
 */
package ai.syrania.browser.android.ui.homefeed

class ShortcutSelectionToggler(private val shortcutId: String) :
    Function1<HomeShortcutsState, HomeShortcutsState> {

    override fun invoke(state: HomeShortcutsState): HomeShortcutsState =
        if (state.selectedShortcutIds.contains(shortcutId)) {
            state.copy(selectedShortcutIds = state.selectedShortcutIds - shortcutId)
        } else {
            state.copy(selectedShortcutIds = state.selectedShortcutIds + shortcutId)
        }

}
