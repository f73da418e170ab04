/*
 * Opens the fragment's download history immediately, with no delay.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment

class FragmentRefreshInvoker(
    private val fragment: BrowserTabFragment
) : () -> Unit {
    override fun invoke() {
        BrowserTabFragment.openDownloadHistory(fragment)
    }
}
