/*
 * Dismisses the settings dialog fragment when it receives true; false leaves the dialog open.
 */
package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsDialogFragment

class DismissFragmentAction(private val fragment: BrabeVelSettingsDialogFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            fragment.dismiss()
        }
    }
}
