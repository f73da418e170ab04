/*
 * When the Kakao SDK reports that logout is complete, calls DialogHelper.clear with the model's
 * settings manager and emits true on loggedIn.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutViewModel
import app.dialog.DialogHelper
import com.kakao.usermgmt.callback.LogoutResponseCallback

class KakaoLogoutCallback(private val model: LogoutViewModel) : LogoutResponseCallback() {

  override fun onCompleteLogout() {
    DialogHelper.clear(model.settingsManager)
    model.loggedIn.onNext(true)
  }

}
