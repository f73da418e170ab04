/*
 * Reads the current state of the fragment's view model once and applies its mode through
 * LoginStateModeSetter.
 */
package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import com.airbnb.mvrx.withState

class LoginStateObserverSetup(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, LoginStateModeSetter(fragment))
    }
}
