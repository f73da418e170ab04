/*
 * Commits the custom home dialog's state: it normalizes the URL, reports the choice to analytics
 * and writes both fields into the view model's webViewSettings, always returning true.
 */
package customhome

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsState
import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsViewModel
import analytics2.AnalyticsEvents
import analytics2.EventKey.syrania_home
import analytics2.EventKey.web_home
import analytics2.EventKey.web_home_field
import android.webkit.URLUtil

class SaveCustomHomeAction(private val viewModel: CustomHomeSettingsViewModel): (CustomHomeSettingsState) -> Boolean {

    override fun invoke(state: CustomHomeSettingsState): Boolean {
        // Counts as on only when the switch is set and the URL is non-empty, so a set switch with
        // an empty URL is reported as off.
        val isToggleChecked = state.useCustomHome && state.customHomeUrl.isNotEmpty()

        val customHomeUrl = if (!isToggleChecked) state.customHomeUrl
            else (URLUtil.guessUrl(state.customHomeUrl) ?: state.customHomeUrl)

        with(AnalyticsEvents.Events.factory) {
            if (!isToggleChecked) {
                // The syrania_home toggle is the inverse of the custom home switch, so off here
                // means the built-in home is on.
                createToggleEvent(32, syrania_home, true).send()
                createValueEvent(32, web_home, "OFF").send()
            }
            else {
                createToggleEvent(32, syrania_home, false).send()
                createValueEvent(32, web_home, "ON").send()
                createTextEvent(32, web_home_field, customHomeUrl).send()
            }
        }

        viewModel.webViewSettings.apply {
            this.useCustomHome = state.useCustomHome
            this.customHomeUrl = customHomeUrl
        }

        return true
    }
}
