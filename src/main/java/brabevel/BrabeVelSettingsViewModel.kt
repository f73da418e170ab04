/*
 * Holds BrabeVelSettingsState and changes the selected DNS provider by handing StateViewModel an
 * update function that builds the next state from the current one.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState
import app.vpn2.DnsProvider
import app.download.StateViewModel

class BrabeVelSettingsViewModel(initialState: BrabeVelSettingsState) :
        StateViewModel<BrabeVelSettingsState>(initialState) {
    fun setSelectedDns(value: DnsProvider) {
        setState(SetSelectedDnsUpdate(value))
    }

    /**
     * Replaces only selectedDnsId through copy, so every other field of the state is carried over
     * as it was.
     */
    class SetSelectedDnsUpdate(private val value: DnsProvider) : Function1<BrabeVelSettingsState, BrabeVelSettingsState> {
        override fun invoke(p1: BrabeVelSettingsState): BrabeVelSettingsState {
            return p1.copy(selectedDnsId = value)
        }
    }
}
