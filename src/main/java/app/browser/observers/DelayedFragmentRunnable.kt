package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.extensions.runDelayed

class DelayedFragmentRunnable(
    private val fragment: BrowserTabFragment
) : () -> Unit {
    override fun invoke() {
        // Defers the refresh by 300 ms instead of running it immediately.
        runDelayed(300) { fragment.refresh() }
    }
}
