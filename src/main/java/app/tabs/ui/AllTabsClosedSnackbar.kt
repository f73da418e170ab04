package app.tabs.ui

import ai.syrania.browser.android.R
import androidx.fragment.app.Fragment
import app.snackbar.Snackbar
import app.tabs.actions.TabCloseAction

/**
 * Fills the snackbar shown after the other tabs were closed; its undo action reopens them.
 */
class AllTabsClosedSnackbar(
    private val fragment: Fragment,
    private val closeAction: TabCloseAction
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.tabs_closedSnackbar_title))
        snackbar.setActionText(fragment.getString(R.string.general_undoBtn))
        snackbar.setAction { closeAction.undo() }
    }
}
