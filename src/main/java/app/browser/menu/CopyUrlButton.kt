/*
 * Menu button with a fixed icon and title that has the tab controller copy the current URL, then
 * records the duplicate_url_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionContext
import app.buttons.model.CheckableMenuButton

class CopyUrlButton(
        buttonContext: ActionContext
) : CheckableMenuButton(buttonContext, R.drawable.ic_copy_url, R.string.menu_copyUrlBtn) {

    override suspend fun executeAction() {
        buttonContext.tabController.copyUrl()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.duplicate_url_btn).send()
    }
}
