/*
 * A menu action with a fixed icon and label. It calls quit on the tab controller and creates the
 * quit_btn event only after that suspend call returns without throwing.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class QuitButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_quit,
        labelId = R.string.menu_quitBtn
) {

    override suspend fun executeAction() {
        buttonContext.tabController.quit()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.quit_btn).send()
    }
}
