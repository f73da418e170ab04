/*
 * Fixed-icon menu button that opens browsing history via the tab controller and then sends the
 * history_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class HistoryButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_nav_history, R.string.menu_historyBtn) {

    override suspend fun executeAction() {
        buttonContext.tabController.openHistory()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.history_btn).send()
    }
}
