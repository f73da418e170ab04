/*
 * Removes every pair keyed by the captured tab id from both the view model's session and tab
 * subscription lists, and a null id removes nothing.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment

class TabObserverSubscriber(
    private val fragment: BrowserTabFragment,
    private val id: Long?
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sessionSubscriptions.removeAll(TabIdMatchPredicateA(id))
        fragment.viewModel.tabSubscriptions.removeAll(TabIdMatchPredicateB(id))
    }
}
