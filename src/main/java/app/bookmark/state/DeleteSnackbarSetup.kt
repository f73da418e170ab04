/*
 * Fills a snackbar with the deleted-bookmark title and an undo button. Pressing undo runs
 * UndoDeleteAction, which applies UndoDeleteBookmarks to the current state and dismisses this
 * snackbar.
 */
package app.bookmark.state

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import app.snackbar.Snackbar

internal class DeleteSnackbarSetup(private val fragment: BookmarkFragment) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.bookmarkDeletedSnackbar_title))
        snackbar.setActionText(fragment.getString(R.string.general_undoBtn))
        snackbar.setAction(UndoDeleteAction(fragment, snackbar))
    }
}
