/*
 * Pushes a FontScaleSettingFragment onto the settings fragment's navigationController and sends a
 * text_size analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.fontscalesetting.FontScaleSettingFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.text_size

class OpenFontScaleAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = FontScaleSettingFragment()
        // A null navigationController skips the push but not the event.
        fragment.navigationController?.let {
            it.push(frag)
        }
        AnalyticsEvents.Events.factory.createEvent(22, text_size).send()
    }
}
