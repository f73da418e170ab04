/*
 * Handles the switch for webViewSettings.caltaTiaEnabled: it stores newValue, calls refreshState,
 * then sends a popup_blocker_btn event followed by a popup_blocker value event of "ON" or "OFF".
 */
package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.popup_blocker
import analytics2.EventKey.popup_blocker_btn

class PopupBlockerToggleHandler(private val fragment: SettingsFragment): (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        with(fragment.viewModel) {
            settingsManager.webViewSettings.apply {
                caltaTiaEnabled = newValue
            }
            refreshState()
        }
        with(AnalyticsEvents.Events.factory) {
            // Sent on every change, before the event that carries the new value.
            createEvent(22, popup_blocker_btn).send()
            if (newValue) createValueEvent(22, popup_blocker, "ON").send()
            else createValueEvent(22, popup_blocker, "OFF").send()
        }
    }
}
