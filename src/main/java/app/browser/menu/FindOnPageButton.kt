/*
 * Menu button with a fixed icon and title that opens find-in-page on the current tab controller
 * and then records the find_on_page_btn event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionContext
import app.buttons.model.CheckableMenuButton

class FindOnPageButton(
        buttonContext: ActionContext
) : CheckableMenuButton(buttonContext, R.drawable.ic_find_in_page, R.string.menu_findOnPageBtn) {

    override suspend fun executeAction() {
        buttonContext.tabController.openFindInPage()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.find_on_page_btn).send()
    }
}
