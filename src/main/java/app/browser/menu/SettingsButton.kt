/*
 * Opens the settings screen through the tab controller and records setting_btn. Instead of passing
 * a single badge, it hands ActionButton a set of two badges, ShareWithFriends and IxtaLioLevel.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.badges.Badge
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class SettingsButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_setting,
        labelId = R.string.menu_settingBtn,
        badges = setOf(
                Badge.ShareWithFriends,
                Badge.IxtaLioLevel
        )
) {

    override suspend fun executeAction() {
        buttonContext.tabController.openSettings()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.setting_btn).send()
    }
}
