/*
 * Hides the login progress indicator if the fragment resolves a ProgressController. It then calls
 * the mode's isBackHandled and discards the result.
 */
package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import app.dialog.DialogHelper
import modes.Mode

class DismissLoadingAction(private val fragment: LoginFragment, private val mode: Mode) : () -> Unit {
    override fun invoke() {
        val progress = DialogHelper.findListener<ProgressController>(fragment)
        progress?.setProgressVisible(false)

        mode.isBackHandled()
    }
}
