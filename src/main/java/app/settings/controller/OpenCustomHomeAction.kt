/*
 * Opens the CustomHomeSettingsDialogFragment, with the settings fragment as its target, under the
 * tag "custom_home_settings", then sends a homepage analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.homepage
import app.dialog.DialogHelper

class OpenCustomHomeAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = CustomHomeSettingsDialogFragment()
        DialogHelper.setTarget(frag, fragment)
        // requireFragmentManager throws if the settings fragment is not attached, so the homepage
        // event is not sent then.
        DialogHelper.show(
                frag,
                fragment.requireFragmentManager(),
                "custom_home_settings"
        )
        AnalyticsEvents.Events.factory.createEvent(22, homepage).send()
    }
}
