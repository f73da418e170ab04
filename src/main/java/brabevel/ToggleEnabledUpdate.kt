/*
 * State update that flips enabled; unlike SetEnabledUpdate, applying it twice restores the
 * original value.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState

object ToggleEnabledUpdate : Function1<BrabeVelSettingsState, BrabeVelSettingsState> {
    override fun invoke(p1: BrabeVelSettingsState): BrabeVelSettingsState {
        return p1.copy(enabled = !p1.enabled)
    }
}
