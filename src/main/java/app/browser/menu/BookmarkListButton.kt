/*
 * Fixed-icon menu button that opens the bookmark list through the tab controller and records the
 * bookmark_list_btn analytics event afterwards.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class BookmarkListButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_bookmark_list, R.string.menu_bookmarkListBtn) {
    override suspend fun executeAction() {
        buttonContext.tabController.openBookmarks()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.bookmark_list_btn).send()
    }


}
