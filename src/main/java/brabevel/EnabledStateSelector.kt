/*
 * Returns the enabled flag of a settings state, matching EnabledSelector's result.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsState

object EnabledStateSelector : Function1<BrabeVelSettingsState, Boolean> {
    override fun invoke(p1: BrabeVelSettingsState): Boolean = p1.enabled
}
