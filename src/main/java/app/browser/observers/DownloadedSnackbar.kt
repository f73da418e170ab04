/*
 * Sets up the snackbar shown after a download: a title that embeds the file size text, an open
 * button in a colour from resources, and DelayedFragmentRunnable as the button's action.
 */
package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import androidx.core.content.res.ResourcesCompat
import app.snackbar.Snackbar

internal class DownloadedSnackbar(
    private val fragment: BrowserTabFragment,
    private val fileSize: String,
    private val downloadId: Long?
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        val title = fragment.getString(R.string.downloadedSnackbar_title, fileSize)
        snackbar.setText2(title)
        val actionText = fragment.getString(R.string.downloadedSnackbar_openBtn)
        snackbar.setActionText(actionText)
        // requireContext throws if the fragment is no longer attached.
        val resources = fragment.requireContext().resources
        snackbar.setActionTextColor(
            ResourcesCompat.getColor(resources, R.color.blue93_3bdaef, null)
        )
        snackbar.setAction(DelayedFragmentRunnable(fragment))

        // Copied to a local so the null check smart-casts; with no id, no dismissed callback is
        // set.
        val id = downloadId
        if (id != null) {
            snackbar.dismissedCallback = TabObserverSubscriber(fragment, id)
        }
    }
}
