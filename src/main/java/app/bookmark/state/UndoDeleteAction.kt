/*
 * Undo button handler: runs UndoDeleteBookmarks on the current view state through withState, then
 * dismisses the snackbar it belongs to, passing false.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import app.snackbar.Snackbar
import com.airbnb.mvrx.withState

internal class UndoDeleteAction(private val fragment: BookmarkFragment,
                                private val snackbar: Snackbar) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, UndoDeleteBookmarks(fragment.viewModel))
        snackbar.dismiss(false)
    }
}
