/*
 * Sets up the snackbar shown after a bookmark is deleted, filling in its title and undo button
 * text and wiring the button to undo the deletion.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import app.snackbar.Snackbar

internal class BookmarkDeletedSnackbar(
    private val fragment: BaseHomeFeedCompatFragment
) : Function1<Snackbar, Unit> {

    override fun invoke(snackbar: Snackbar) {
        fragment.run {
            snackbar.setText2(getString(R.string.bookmarkDeletedSnackbar_title))
            snackbar.setActionText(getString(R.string.general_undoBtn))
            // Inside run, this is the fragment, so the undo action acts on the same fragment's
            // shortcuts.
            snackbar.setAction(UndoBookmarkDeleteAction(this))
        }
    }

}
