/*
 * Menu button with a fixed icon and title that asks the tab controller to show the web link
 * shortcut, then sends the addhome_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionContext
import app.buttons.model.CheckableMenuButton

class AddToHomeButton(
    buttonContext: ActionContext
) : CheckableMenuButton(buttonContext, R.drawable.ic_add_to_home, R.string.menu_addhomeBtn) {

    override suspend fun executeAction() {
        buttonContext.tabController.showWebLinkShortcut()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.addhome_btn).send()
    }
}
