/*
 * Pushes a LoginFragment targeted at the settings fragment onto navigationController and sends a
 * login event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.login
import app.dialog.DialogHelper

class OpenLoginAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = LoginFragment()
        DialogHelper.setTarget(frag, fragment)
        // Without a navigationController nothing is pushed, yet the target is set and the event is
        // still sent.
        fragment.navigationController?.let {
            it.push(frag)
        }
        AnalyticsEvents.Events.factory.createEvent(22, login).send()
    }
}
