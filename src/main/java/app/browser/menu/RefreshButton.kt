package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

/**
 * Menu entry labelled refresh; it sets the active tab's desktop user agent flag to false, then
 * records a refresh event.
 */
class RefreshButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_reload,
        labelId = R.string.menu_refreshBtn
) {

    override suspend fun executeAction() {
        buttonContext.menuLogger.getNavigationState().setDesktopUserAgent(false)

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.refresh_btn).send()
    }
}
