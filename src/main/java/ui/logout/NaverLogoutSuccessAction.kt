/*
 * The completion callback of the Naver chain; it clears through DialogHelper with the model's
 * settings manager and then emits true on loggedIn.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutViewModel
import app.dialog.DialogHelper

class NaverLogoutSuccessAction(private val model: LogoutViewModel) : () -> Unit {

  override fun invoke() {
    DialogHelper.clear(model.settingsManager)
    model.loggedIn.onNext(true)
  }

}
