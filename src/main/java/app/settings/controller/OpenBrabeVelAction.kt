/*
 * Opens the BrabeVelSettingsDialogFragment through DialogHelper under the tag
 * "https_vpn_settings", then sends an https_vpn analytics event; no target fragment is set on this
 * dialog.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.https_vpn
import app.dialog.DialogHelper

class OpenBrabeVelAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = BrabeVelSettingsDialogFragment()
        // requireFragmentManager throws if the settings fragment is not attached, and then no
        // event is sent.
        DialogHelper.show(
                frag,
                this.fragment.requireFragmentManager(),
                "https_vpn_settings"
        )
        AnalyticsEvents.Events.factory.createEvent(22, https_vpn).send()
    }
}
