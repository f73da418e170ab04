/*
 * Returns a copy of the view state with edit mode off, keeping the selected bookmark ids
 * unchanged.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

object ClearEditModeState : (ShortcutsViewState) -> ShortcutsViewState {
    override fun invoke(state: ShortcutsViewState): ShortcutsViewState =
        state.copy(
            editMode = false
        )
}
