package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import fragmentutil.DialogHelper
import modes.Mode

class DismissLoadingAction(private val fragment: LoginFragment, private val mode: Mode) : () -> Unit {
    override fun invoke() {
        // The callback may be absent or null, in which case no progress indicator is hidden.
        val progress = DialogHelper.findCallback(fragment) as ProgressController?
        progress?.setProgressVisible(false)

        mode.isBackHandled()
    }
}
