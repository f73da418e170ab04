package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics.events.EventName

/**
 * Click handler for the new-tab switch; writes the shared setting, refreshes the view model, then
 * logs the new state.
 */
class NewTabToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppSharedSettings = viewModel.appSettings.sharedSettings
        settings.shouldOpenHomeTab = checked
        // Refresh follows the write so the view model reads the value just stored.
        viewModel.refreshSettings()

        // Both branches differ only in the logged boolean, which always equals checked.
        if (checked) {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.new_tab_set, true).send()
        } else {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.new_tab_set, false).send()
        }
    }
}
