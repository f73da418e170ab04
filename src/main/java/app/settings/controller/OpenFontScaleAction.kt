package app.settings.controller

import ai.syrania.browser.android.ui.fontscalesetting.FontScaleSettingFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.AnalyticsEvents.EventName.text_size

class OpenFontScaleAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        // Pushed without a target, so this screen does not report back to settings.
        val frag = FontScaleSettingFragment()
        // With no nav controller the screen is skipped but the event is still sent.
        fragment.navController?.let {
            it.push(frag, it.defaultOptions)
        }
        AnalyticsEvents.Events.factory.createEvent(22, text_size).send()
    }
}
