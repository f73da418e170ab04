/*
 * A checkable menu entry with a fixed share icon and label. A tap calls sharePage on the tab
 * controller and then sends the sharing_btn analytics event once that call returns.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.CheckableMenuButton
import app.buttons.model.ActionContext

class ShareButton(buttonContext: ActionContext) : CheckableMenuButton(
        buttonContext,
        iconId = R.drawable.ic_share,
        labelId = R.string.menu_sharingBtn
) {

    override suspend fun executeAction() {
        buttonContext.tabController.sharePage()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.sharing_btn).send()
    }
}
