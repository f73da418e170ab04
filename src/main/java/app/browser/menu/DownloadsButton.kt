/*
 * Fixed-icon menu button that opens the downloads view through the tab controller and then sends
 * the download_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class DownloadsButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_download_history, R.string.menu_downloadBtn) {

    override suspend fun executeAction() {
        buttonContext.tabController.openDownloads()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.download_btn).send()
    }

}
