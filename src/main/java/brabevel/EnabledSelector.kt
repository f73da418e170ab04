/*
 * Extracts the enabled flag from a settings state, giving the same result as EnabledStateSelector.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState

object EnabledSelector : Function1<BrabeVelSettingsState, Boolean> {
    override fun invoke(p1: BrabeVelSettingsState): Boolean {
        return p1.enabled
    }
}
