/*
 * Switches the browser between secret and normal sessions. The session type is read once into
 * secretMode when the button is built. executeAction, createTintedIcon and getTitle all branch on
 * that stored value rather than asking the controller again. A tap switches to the opposite
 * session and sends a secret_set toggle event that carries the new state.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.Context
import android.graphics.drawable.Drawable
import app.badges.Badge
import app.browser.tab.SessionType
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

/**
 * The button that toggles secret mode in the menu.
 */
class SecretModeButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = R.drawable.ic_report_ad,
        labelId = null,
        badge = Badge.SecretMode
) {

    /**
     * This value is fixed for the instance's lifetime; a later switchSession does not update it.
     */
    val secretMode = buttonContext.tabController.getSessionType().isSecret

    override suspend fun executeAction() {
        // Example: a button built in a secret session switches to Normal when tapped and reports
        // false.
        if (secretMode) {
            buttonContext.tabController.switchSession(SessionType.Normal)

            // Analytics
            AnalyticsEvents.Events.factory.createToggleEvent(10, EventKey.secret_set, false).send()
        } else {
            buttonContext.tabController.switchSession(SessionType.Secret)

            // Analytics
            AnalyticsEvents.Events.factory.createToggleEvent(10, EventKey.secret_set, true).send()
        }
    }

    /**
     * Only the off-state icon is mutated and tinted; the on-state drawable is returned as loaded.
     */
    override fun createTintedIcon(context: Context, tint: Int): Drawable? =

            if (secretMode)
                @Suppress("DEPRECATION")
                context.getDrawable(R.drawable.ic_secret_mode_on)
            else
                @Suppress("DEPRECATION")
                context.getDrawable(R.drawable.ic_secret_mode)?.run {
                    // Must mutate in order to allow multiple tints
                    val mutated = mutate()
                    if (mutated != null) {
                        with(mutated) { setTint(tint).let { this } }
                    } else {
                        null
                    }
                }

    override fun getTitle(context: Context): String {
        return if (secretMode) {
            context.getString(R.string.menu_secretOnBtn)
        } else {
            context.getString(R.string.menu_secretOffBtn)
        }
    }
}
