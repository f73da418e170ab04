/*
 * Saves whether the scroll-to-top button is visible into the UI settings, refreshes the view model
 * so the screen picks it up, and records a toggle event carrying the new state.
 */
package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class ScrollTopButtonToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.settingsManager.uiSettings
        settings.scrollToTopButtonVisible = checked
        // Refresh runs after the write so the rebuilt state sees the stored value.
        viewModel.refreshState()
        if (checked == true) {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.scroll_top_btn, true).send()
        } else if (checked == false) {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.scroll_top_btn, false).send()
        }
    }
}
