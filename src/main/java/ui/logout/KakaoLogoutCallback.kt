package ui.logout

import ai.syrania.browser.android.app.dialog.clearSettings
import com.kakao.usermgmt.callback.LogoutResponseCallback

class KakaoLogoutCallback(private val model: LogoutViewModel) : LogoutResponseCallback() {

  override fun onCompleteLogout() {
    // Settings are cleared before loggedIn is set, so observers see cleared settings.
    clearSettings(model.settingsManager)
    model.loggedIn.value = true
  }

}
