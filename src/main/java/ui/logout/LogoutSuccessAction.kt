package ui.logout

import ai.syrania.browser.android.app.dialog.clearSettings

class LogoutSuccessAction(private val model: LogoutViewModel) : () -> Unit {

  override fun invoke() {
    // Settings are cleared before loggedIn is set, so observers see cleared settings.
    clearSettings(model.settingsManager)
    model.loggedIn.value = true
  }

}
