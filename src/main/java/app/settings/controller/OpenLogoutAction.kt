/*
 * Pushes a LogoutFragment targeted at the settings fragment onto navigationController and sends a
 * logout event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.logout.LogoutFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.logout
import app.dialog.DialogHelper

class OpenLogoutAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = LogoutFragment()
        DialogHelper.setTarget(frag, fragment)
        // Without a navigationController nothing is pushed, yet the target is set and the event is
        // still sent.
        fragment.navigationController?.let {
            it.push(frag)
        }
        AnalyticsEvents.Events.factory.createEvent(22, logout).send()
    }
}
