/*
 * Handles the JavaScript switch by storing newValue in webViewSettings.javascriptEnabled, calling
 * refreshState on the settings view model, then sending a toggle analytics event under
 * enable_javascript.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.enable_javascript

class JavaScriptToggleHandler(private val fragment: SettingsFragment): (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        with(fragment.viewModel) {
            settingsManager.webViewSettings.apply {
                javascriptEnabled = newValue
            }
            refreshState()
        }
        with(AnalyticsEvents.Events.factory) {
            // Either branch reports newValue as the toggle's flag.
            if (newValue) createToggleEvent(22, enable_javascript, true).send()
            else createToggleEvent(22, enable_javascript, false).send()
        }
    }
}
