/*
 * Runs from the logout item's click. It opens a confirmation dialog with the logout message,
 * targets the dialog at the fragment, and sends a logout-button analytics event.
 */
package ui.logout

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.ui.logout.LogoutFragment
import app.dialog.DialogHelper
import ai.syrania.browser.android.ui.shared.confirmdialog.ConfirmDialogFragment

class LogoutConfirmAction(private val fragment: LogoutFragment) : () -> Unit {

  override fun invoke() {
    val fm = ConfirmDialogFragment.newInstance(
        message = fragment.getString(R.string.loggedIn_logoutConfirmMessage)
    )
    DialogHelper.setTarget(fm, fragment)
    DialogHelper.show(fm, fragment.requireFragmentManager(), "ConfirmDialogFragment")
    // Sent as soon as the dialog opens, whatever the user then picks.
    AnalyticsEvents.Events.factory.createEvent(22, EventKey.logout_btn).send()
  }

}
