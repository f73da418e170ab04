/*
 * Pushes a ZalnoZoFragment through navigationController, then dismisses the IxtaLioLevel badge and
 * sends an adblock analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.zalnozo.ZalnoZoFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.adblock
import app.badges.Badge.IxtaLioLevel

class OpenContentBlockAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = ZalnoZoFragment()
        // With no navigationController nothing is pushed, but the badge is still dismissed and the
        // event still sent.
        fragment.navigationController?.let {
            it.push(frag)
        }
        fragment.viewModel.dismissBadge(IxtaLioLevel)
        AnalyticsEvents.Events.factory.createEvent(22, adblock).send()
    }
}
