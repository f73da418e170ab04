/*
 * Handles the ask-before-download switch: it writes newValue to webViewSettings.shouldAskDownload
 * on the settings view model, calls refreshState, then sends a toggle analytics event under
 * asking_download.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.asking_download

class AskDownloadToggleHandler(private val fragment: SettingsFragment): (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        with(fragment.viewModel) {
            settingsManager.webViewSettings.shouldAskDownload = newValue
            refreshState()
        }
        with(AnalyticsEvents.Events.factory) {
            if (newValue) createToggleEvent(22, asking_download, true).send()
            else createToggleEvent(22, asking_download, false).send()
        }
    }
}
