/*
 * Adds the id to the selection when it is absent and removes it when present, so applying it twice
 * restores the original set. Edit mode is left unchanged.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class ToggleSelectionState(private val id : String) : (ShortcutsViewState) -> ShortcutsViewState {
    override fun invoke(state: ShortcutsViewState) =
        if (id in state.selectedBookmarkIds)
            state.copy(
                selectedBookmarkIds =
                    state.selectedBookmarkIds - id
            )
        else
            state.copy(
                selectedBookmarkIds =
                    state.selectedBookmarkIds + id
            )
}
