/*
 * Restores the bookmarks held in the view model's bookmarks property through the bookmark manager.
 * The result goes to a ShortcutsViewModelObserver built with 0.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import io.reactivex.internal.functions.Functions

class UndoDeleteAction(
    private val fragment: ShortcutsFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.bookmarks?.let { bookmarksToRestore ->
            viewModel.addDisposable(
                viewModel.bookmarkManager
                    .restoreBookmarks(bookmarksToRestore)
                    .subscribe(ShortcutsViewModelObserver(viewModel, 0), Functions.ON_ERROR_MISSING)
            )
        }
        // Cleared after the restore has been started, so a second invocation finds null and
        // restores nothing.
        viewModel.bookmarks = null
    }
}
