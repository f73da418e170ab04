package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import viewstate.withViewState

/**
 * Subscribes LoginStateModeSetter to the fragment view model's state.
 */
class LoginStateObserverSetup(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        withViewState(fragment.viewModel, LoginStateModeSetter(fragment))
    }
}
