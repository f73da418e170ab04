/*
 * Copies the mode from a login view state into the fragment's view model through changeMode.
 */
package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.login.LoginViewState

class LoginStateModeSetter(private val fragment: LoginFragment) : (LoginViewState) -> Unit {
    override fun invoke(state: LoginViewState) {
        fragment.viewModel.changeMode(state.mode)
    }
}
