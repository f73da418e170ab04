/*
 * Opens the laboratory screen in the navigation controller's container, then clears the laboratory
 * badge and records an analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.laboratory.LaboratoryFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.badges.Badge

class LaboratoryOpener(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        val laboratoryFragment = LaboratoryFragment()
        fragment.navigationController?.let { it.push(laboratoryFragment, it.containerId) }
        // Badge and event are handled even when navigationController is null and nothing opens.
        fragment.viewModel.dismissBadge(Badge.Laboratory)
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.laboratory).send()
    }
}
