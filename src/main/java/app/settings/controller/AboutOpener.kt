/*
 * Pushes a new About screen into the navigation controller's own container, then sends an
 * analytics event, which is sent even when no navigation controller is present.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.about.AboutFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class AboutOpener(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        val aboutFragment = AboutFragment()
        fragment.navigationController?.let { it.push(aboutFragment, it.containerId) }
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.syrania_info).send()
    }
}
