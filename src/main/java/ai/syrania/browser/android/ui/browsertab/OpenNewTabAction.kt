/*
 * When invoked, adds a tab to the fragment's session with a LoadUrlAction for the given URL, opens
 * that tab by its id, then sends an analytics event.
 */
package ai.syrania.browser.android.ui.browsertab

import app.tab.action.LoadUrlAction
import analytics2.AnalyticsEvents
import analytics2.EventKey

class OpenNewTabAction(
    private val fragment: BrowserTabFragment,
    private val url: String
) : () -> Unit {

    override fun invoke() {
        val model = fragment.viewModel
        val tabId = model.tabId
        model.openTab(model.session.addTab(tabId, LoadUrlAction(url)).getId(), true)
        AnalyticsEvents.Events.factory.createEvent(7, EventKey.copied_url_btn).send()
    }
}
