/*
 * Calls releaseTab on the fragment's view model, which it reads at call time.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment

class TabFragmentDispatchLambda(
    private val fragment: BrowserTabFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.releaseTab()
    }
}
