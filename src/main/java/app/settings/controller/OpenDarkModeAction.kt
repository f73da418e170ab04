/*
 * Opens the DarkModeSettingsDialogFragment, targeted at the settings fragment, under the tag
 * "dark_mode_settings" and sends a darkmode analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.darkmodesettingsdialog.DarkModeSettingsDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.darkmode
import app.dialog.DialogHelper

class OpenDarkModeAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = DarkModeSettingsDialogFragment()
        DialogHelper.setTarget(frag, fragment)
        // If requireFragmentManager throws because the fragment is detached, the darkmode event is
        // never sent.
        DialogHelper.show(
                frag,
                fragment.requireFragmentManager(),
                "dark_mode_settings"
        )
        AnalyticsEvents.Events.factory.createEvent(22, darkmode).send()
    }
}
