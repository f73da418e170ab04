package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.snackbar.Snackbar

/**
 * Confirms that the current page's bookmark was deleted.
 */
class ShowSuccessAction(
    private val fragment: BrowserTabFragment
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.bookmarkDeletedSnackbar_title))
    }
}
