package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.snackbar.Snackbar

/**
 * Confirms that the current page was bookmarked under the given id.
 */
class BookmarkAddedAction(
    private val fragment: BrowserTabFragment,
    private val bookmarkId: String
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.bookmarkAddedSnackbar_title))
    }
}
