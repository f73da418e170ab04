package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.Events
import app.buttons.model.CheckableMenuButton
import app.buttons.model.ActionContext

/**
 * Checkable menu entry that shares through the browser and records a sharing event.
 */
class ShareButton(buttonContext: ActionContext) : CheckableMenuButton(
        buttonContext,
        iconId = R.drawable.ic_share,
        labelId = R.string.menu_sharingBtn
) {

    override suspend fun executeAction() {
        // The share call runs before the event is sent.
        buttonContext.browser.share()

        // Analytics
        Events
            .SkipEvents
            .EventFactory
            .sharingEvent().send()
    }
}
