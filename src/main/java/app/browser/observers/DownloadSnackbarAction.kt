package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.snackbar.Snackbar

/**
 * Fills the "download started" snackbar and records the download as pending in the tab, so the
 * finished download later gets its completed snackbar in this tab.
 */
class DownloadSnackbarAction(
    private val fileName: String?,
    private val fragment: BrowserTabFragment,
    private val downloadId: Long
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        fragment.viewModel.pendingDownloads.add(Pair(downloadId, fileName))
        snackbar.setText2(fragment.getString(R.string.downloadStartedSnackbar_title, fileName ?: ""))
    }
}
