/*
 * Extracts selectedDnsId from a settings state, returning it typed as Any?.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState

object DnsIdSelector : Function1<BrabeVelSettingsState, Any?> {
    override fun invoke(p1: BrabeVelSettingsState): Any? {
        return p1.selectedDnsId
    }
}
