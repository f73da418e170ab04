/*
 * Saves the gesture navigation switch into the UI settings and refreshes the view model, then
 * sends two analytics events: a plain one for the tap and a value event with ON or OFF.
 */
package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class PagingGestureToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.settingsManager.uiSettings
        settings.gestureNavigationEnabled = checked
        viewModel.refreshState()
        val events = AnalyticsEvents.Events.factory
        // The tap event is sent on every call, before the state-specific one.
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.paging_gesture_btn).send()
        if (checked == true) {
            events.createValueEvent(22, EventKey.paging_gesture, "ON").send()
        } else if (checked == false) {
            events.createValueEvent(22, EventKey.paging_gesture, "OFF").send()
        }
    }
}
