package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics.events.EventName

/**
 * Toggle handler storing whether the toolbar hides, then logging the new value.
 */
class HideToolbarToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.appSettings.uiSettings
        settings.hideToolbar = newValue
        // Refresh comes after the write so the view model sees the stored value.
        viewModel.refreshSettings()
        // A non-null Boolean makes these two branches exhaustive, so one event is always sent.
        if (newValue == true) {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.hide_toolbar, true).send()
        } else if (newValue == false) {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.hide_toolbar, false).send()
        }
    }
}
