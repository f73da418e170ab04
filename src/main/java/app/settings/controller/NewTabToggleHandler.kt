/*
 * Stores whether a home tab should open after sleep in the shared settings, refreshes the view
 * model state, then sends a toggle event whose flag matches the checkbox.
 */
package app.settings.controller

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class NewTabToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        val settings: AppSharedSettings = viewModel.settingsManager.sharedSettings
        settings.shouldOpenHomeTabAfterSleep = checked
        viewModel.refreshState()

        // Same key in both branches; only the flag differs.
        if (checked) {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.new_tab_set, true).send()
        } else {
            AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.new_tab_set, false).send()
        }
    }
}
