/*
 * Fills in a deletion snackbar with the deleted title, an undo label and an action bound to the
 * same fragment.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import app.snackbar.Snackbar

class ShowDeletedSnackbar(
    private val fragment: ShortcutsFragment
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.bookmarkDeletedSnackbar_title))
        snackbar.setActionText(fragment.getString(R.string.general_undoBtn))
        // Tapping the action runs UndoDeleteAction, which restores the bookmarks held in the
        // fragment's view model.
        snackbar.setAction(UndoDeleteAction(fragment))
    }
}
