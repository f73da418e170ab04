/*
 * Callback that, when invoked, opens the download history for the fragment it was given.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment

internal class FragmentRefreshAction(
    private val fragment: BrowserTabFragment
) : () -> Unit {
    override fun invoke() {
        BrowserTabFragment.openDownloadHistory(fragment)
    }
}
