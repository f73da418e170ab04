package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

object FirstSelectedBookmarkId : (ShortcutsViewState) -> String? {
    /**
     * Null when no bookmark is selected.
     */
    override fun invoke(state: ShortcutsViewState): String? = state.selectedBookmarkIds.firstOrNull()
}
