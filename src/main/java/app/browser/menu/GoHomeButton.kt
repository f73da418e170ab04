/*
 * Home button that reloads the tab when it already shows the home page and otherwise navigates
 * home, sending home_btn in either case.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class GoHomeButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_home, R.string.menu_goHomeBtn) {

    override suspend fun executeAction() {
        val tab = buttonContext.tabController.getTab()
        if (tab.isHomePage()) {
            tab.reload()
        } else {
            tab.goHome()
        }
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.home_btn).send()
    }
}
