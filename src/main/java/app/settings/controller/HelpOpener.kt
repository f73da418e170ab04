/*
 * Closes settings, returns home and loads a help page in the active tab; the page address is built
 * from a fixed address and the context.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import fragmentutils.buildUrl

class HelpOpener(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        val url = buildUrl(fragment.requireContext(), "https://help.example/qna.html", null)
        fragment.closeAndReturnToHome()

        val viewModel = fragment.viewModel
        // With no active tab nothing loads, yet the event is still sent.
        viewModel.browserTabManager.getActiveTab()?.navigateTo(url)
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.help).send()
    }
}
