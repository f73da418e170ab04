/*
 * The error callback of the Facebook logout chain; any Throwable emits false on model.loggedIn.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutViewModel

class LogoutErrorAction(private val model: LogoutViewModel) : (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    model.loggedIn.onNext(false)
  }

}
