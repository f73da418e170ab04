package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import app.snackbar.Snackbar

/**
 * Snackbar undo button: restores deleted bookmarks, then closes the snackbar.
 */
internal class UndoDeleteAction(private val fragment: BookmarkFragment,
                                private val snackbar: Snackbar) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.undoDelete(UndoDeleteBookmarks(fragment.viewModel))
        snackbar.dismiss()
    }
}
