/*
 * Opens the main menu through the tab controller and sends menu_btn. The button carries two
 * badges, IxtaLioLevel and ShareWithFriends, passed to the base class as a set.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.badges.Badge
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class OpenMenuButton(
    buttonContext: ActionContext
) : ActionButton(
    buttonContext,
    R.drawable.ic_menu,
    R.string.menu_openMenuBtn,
    badges = setOf(Badge.IxtaLioLevel, Badge.ShareWithFriends)
) {

    override suspend fun executeAction() {
        buttonContext.tabController.showMenu()
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.menu_btn).send()
    }
}
