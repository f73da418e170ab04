/*
 * Shows the ClearDataDialogFragment over the settings screen under the tag "delete_user_data" and
 * then sends a delete_data analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.delete_data
import app.dialog.DialogHelper

class OpenClearDataAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = ClearDataDialogFragment()
        // The settings fragment becomes the dialog's target before show runs, the same order the
        // other dialog actions that set a target use.
        DialogHelper.setTarget(frag, fragment)
        DialogHelper.show(
                frag,
                fragment.requireFragmentManager(),
                "delete_user_data"
        )
        AnalyticsEvents.Events.factory.createEvent(22, delete_data).send()
    }
}
