/*
 * State update that sets enabled to a fixed value through copy, so applying it twice gives the
 * same state as applying it once.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState

class SetEnabledUpdate(private val enabled: Boolean) : Function1<BrabeVelSettingsState, BrabeVelSettingsState> {
    override fun invoke(p1: BrabeVelSettingsState): BrabeVelSettingsState {
        return p1.copy(enabled = enabled)
    }
}
