/*
 * Sets a snackbar's text to the failed-download string from the fragment's resources; no action
 * and no dismiss callback are added.
 */
package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.snackbar.Snackbar

internal class DownloadFailedSnackbar(
    private val fragment: BrowserTabFragment
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        val title = fragment.getString(R.string.download_failedToDownloadFile)
        snackbar.setText2(title)
    }
}
