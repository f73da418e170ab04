package app.settings.controller

import ai.syrania.browser.android.ui.about.AboutFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics.events.EventName

/**
 * Opens the about screen; with no navigation controller only the analytics event is sent.
 */
class AboutOpener(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        val aboutFragment = AboutFragment()
        fragment.navigationController?.let { it.navigate(aboutFragment, it.containerId) }
        AnalyticsEvents.Tracker.createEvent(AnalyticsEvents.events, 22, EventName.syrania_info).send()
    }
}
