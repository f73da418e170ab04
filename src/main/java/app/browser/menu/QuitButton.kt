package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.Events
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

/**
 * Menu entry that quits the browser and records a quit event.
 */
class QuitButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_quit,
        labelId = R.string.menu_quitBtn
) {

    override suspend fun executeAction() {
        // The quit call comes before the event is sent; the event is sent only if the call
        // returns.
        buttonContext.browser.quit()

        // Analytics
        Events
            .SkipEvents
            .EventFactory
            .quitEvent().send()
    }
}
