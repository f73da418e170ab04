/*
 * A plain menu action with a search icon and a fixed label. A tap asks the tab controller to open
 * the omnibox and then sends the search_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class OmniboxButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_search,
        labelId = R.string.menu_openOmniboxBtn
) {

    override suspend fun executeAction() {
        buttonContext.tabController.openOmnibox()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.search_btn).send()
    }
}
