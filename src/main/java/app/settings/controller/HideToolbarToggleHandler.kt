/*
 * Writes the auto-hide toolbar switch state into the UI settings, asks the view model to refresh
 * so the screen reflects it, then records a toggle analytics event carrying the new value.
 */
package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class HideToolbarToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.settingsManager.uiSettings
        settings.autoHideToolbar = newValue
        // Refresh follows the write so the rebuilt state reads the stored value.
        viewModel.refreshState()
        if (newValue == true) {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.hide_toolbar, true).send()
        } else if (newValue == false) {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.hide_toolbar, false).send()
        }
    }
}
