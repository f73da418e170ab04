/*
 * Passes the state's current bookmark list to the bookmark manager's reorderBookmarks under the
 * "ROOT_FOLDER" folder, so that order gets stored.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewModel
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class LoadRootFolderAction(
    private val model: ShortcutsViewModel
) : (ShortcutsViewState) -> Unit {
    override fun invoke(state: ShortcutsViewState) {
        val bookmarks = state.bookmarks

        // subscribe() with no handlers starts the work. The resulting disposable goes to the model
        // through addDisposable.
        model.addDisposable(
            model.bookmarkManager.reorderBookmarks("ROOT_FOLDER", bookmarks)
                .subscribe()
        )
    }
}
