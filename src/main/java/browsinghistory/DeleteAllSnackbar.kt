/*
 * Fills a snackbar with the all-deleted title and an undo action, both strings read through the
 * controller's fragment; pressing undo calls loadFirst on undoHolder and subscribes so that the
 * call runs.
 */
package browsinghistory

import ai.syrania.browser.android.R
import app.download.DownloadRepository
import app.snackbar.Snackbar

class DeleteAllSnackbar(
    val toolbarController: HistoryToolbarController,
    val undoHolder: DownloadRepository,
) : Function1<Snackbar, Unit> {
    override fun invoke(snackbar: Snackbar) {
        // getString goes through the fragment, so the fragment must be attached when the snackbar
        // is configured.
        val message = toolbarController.fragment.getString(
            R.string.historyAllDeletedSnackbar_title,
        )
        snackbar.setText2(message)

        val undoText = toolbarController.fragment.getString(R.string.general_undoBtn)
        snackbar.setActionText(undoText)

        // Action of the undo button.
        snackbar.setAction {
            undoHolder.loadFirst().subscribe()
        }
    }
}
