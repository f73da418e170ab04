package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics.events.EventName

/**
 * Toggle handler for gesture navigation; sends a click event plus an ON/OFF value event.
 */
class PagingGestureToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.appSettings.uiSettings
        settings.gestureNavigationEnabled = checked
        viewModel.refreshSettings()
        val events = AnalyticsEvents.events
        // This event is sent on every toggle, whichever way it goes.
        AnalyticsEvents.Tracker.createEvent(events, 22, EventName.paging_gesture_btn).send()
        // checked is non-null, so exactly one value event follows.
        if (checked == true) {
            events.createValueEvent(22, EventName.paging_gesture, "ON").send()
        } else if (checked == false) {
            events.createValueEvent(22, EventName.paging_gesture, "OFF").send()
        }
    }
}
