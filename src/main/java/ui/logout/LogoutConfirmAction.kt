package ui.logout

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import ai.syrania.browser.android.analytics2.EventTypes
import ai.syrania.browser.android.analytics2.events.event
import ai.syrania.browser.android.app.dialog.setTarget
import ai.syrania.browser.android.app.dialog.showDialog
import ai.syrania.browser.android.ui.shared.confirmdialog.ConfirmDialogFragment

class LogoutConfirmAction(private val fragment: LogoutFragment) : () -> Unit {

  override fun invoke() {
    // Shows a confirmation dialog instead of logging out directly; the fragment is set as target
    // so it receives the answer.
    val fm = ConfirmDialogFragment.newInstance(
        message = fragment.getString(R.string.loggedIn_logoutConfirmMessage)
    )
    fm.setTarget(fragment)
    fm.showDialog(fragment.requireFragmentManager(), "ConfirmDialogFragment")
    // Records a logout tap even if the user later cancels the dialog.
    AnalyticsEvents.event(22, EventTypes.logout_btn).send()
  }

}
