package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics.events.EventName

/**
 * Toggle handler for the scroll-to-top button setting, logging the new value.
 */
class ScrollTopButtonToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppUISettings = viewModel.appSettings.uiSettings
        settings.showScrollToTopButton = checked
        // Refresh follows the write so the view model reads the stored value.
        viewModel.refreshSettings()
        // checked is non-null, so exactly one of the two events is sent.
        if (checked == true) {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.scroll_top_btn, true).send()
        } else if (checked == false) {
            AnalyticsEvents.Tracker.createToggleEvent(AnalyticsEvents.events, 22, EventName.scroll_top_btn, false).send()
        }
    }
}
