/*
 * Toggles night mode from the menu. Unlike the observable-backed buttons, the state is read once
 * from nightModeManager at construction. Afterwards it is changed only by executeAction, so
 * changes made elsewhere are not reflected here.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.Drawable
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext

class DarkModeButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext) {

    private var darkModeOn: Boolean = buttonContext.nightModeManager.isNightModeEnabled()

    override fun createTintedIcon(context: Context, tint: Int): Drawable? =
            if (darkModeOn) {
                context.getDrawable(R.drawable.ic_dark_mode_on)
            } else {
                context.getDrawable(R.drawable.ic_dark_mode)?.mutate()?.also {
                    it.setTint(tint)
                }
            }

    override fun getTitle(context: Context): String {
        return if (darkModeOn) {
            context.getString(R.string.menu_darkmodeOnBtn)
        } else {
            context.getString(R.string.menu_darkmodeOffBtn)
        }
    }

    override suspend fun executeAction() {
        val enableDarkMode = !darkModeOn
        buttonContext.nightModeManager.setNightModeEnabled(enableDarkMode, true)
        // The cached flag is updated after the manager call so the next title and icon show the
        // new mode. The toggle event then carries that new value, followed by darkmode_btn.
        darkModeOn = enableDarkMode
        if(darkModeOn){
            AnalyticsEvents.Events.factory.createToggleEvent(10, EventKey.darkmode_set, true).send()
        }else{
            AnalyticsEvents.Events.factory.createToggleEvent(10, EventKey.darkmode_set, false).send()
        }
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.darkmode_btn).send()
    }
}
