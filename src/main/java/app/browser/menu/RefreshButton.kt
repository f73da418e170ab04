package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

/**
 * Menu entry labelled refresh; it reloads the active tab's page through refresh(false), then
 * records a refresh event.
 */
class RefreshButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_reload,
        labelId = R.string.menu_refreshBtn
) {

    override suspend fun executeAction() {
        buttonContext.tabController.getTab().refresh(false)

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.refresh_btn).send()
    }
}
