package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.snackbar.Snackbar

/**
 * Tells that a tab was opened in the background; the action switches to that tab.
 */
class OpenInBackgroundAction(
    private val fragment: BrowserTabFragment,
    private val tabId: String
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.openedInBackgroundSnackbar_title))
        snackbar.setActionText(fragment.getString(R.string.openedInBackgroundSnackbar_openBtn))
        snackbar.setAction { fragment.viewModel.openTab(tabId, true) }
    }
}
