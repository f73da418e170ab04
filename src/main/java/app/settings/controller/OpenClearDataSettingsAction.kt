/*
 * Opens the ClearDataSettingsDialogFragment, with the settings fragment as its target, under the
 * tag "clear_data_settings", then dismisses the ClearDataOnQuit badge and sends an exit_del_data
 * analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.exit_del_data
import app.badges.Badge.ClearDataOnQuit
import app.dialog.DialogHelper

class OpenClearDataSettingsAction(private val fragment: SettingsFragment): () -> Unit {

    override fun invoke() {
        val frag = ClearDataSettingsDialogFragment()
        DialogHelper.setTarget(frag, fragment)
        DialogHelper.show(
                frag,
                fragment.requireFragmentManager(),
                "clear_data_settings"
        )
        // The badge dismissal runs each time this dialog is opened, after show has been called.
        fragment.viewModel.dismissBadge(ClearDataOnQuit)
        AnalyticsEvents.Events.factory.createEvent(22, exit_del_data).send()
    }
}
