/*
 * Opens the fragment's download history after a runAfterDelay of 300 rather than at once.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.extensions.runAfterDelay

class DelayedFragmentRunnable(
    private val fragment: BrowserTabFragment
) : () -> Unit {
    override fun invoke() {
        runAfterDelay(300) { BrowserTabFragment.openDownloadHistory(fragment) }
    }
}
