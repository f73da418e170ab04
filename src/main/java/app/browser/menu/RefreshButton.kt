package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.Events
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
        buttonContext.browser.activeTab.desktopUserAgent = false

        // Analytics
        Events
            .SkipEvents
            .EventFactory
            .refreshEvent().send()
    }
}
