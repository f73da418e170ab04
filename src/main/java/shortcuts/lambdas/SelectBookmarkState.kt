/*
 * Turns edit mode on and replaces the whole selection with just the given id, or with an empty set
 * when the id is null.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class SelectBookmarkState(private val id : String?) : (ShortcutsViewState) -> ShortcutsViewState {
    override fun invoke(state: ShortcutsViewState): ShortcutsViewState =
        state.copy(
            editMode = true,
            selectedBookmarkIds =
                id?.let { setOf(it) } ?: emptySet()
        )
}
