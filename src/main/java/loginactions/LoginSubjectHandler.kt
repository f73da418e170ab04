package loginactions

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.login.LoginFragment
import android.widget.Toast
import io.reactivex.functions.Consumer
import login.social.SocialProviderKind

/**
 * Reacts to the login view model's subjects: 0 a picked provider, 1 the login result, 2 a needed
 * third-party token refresh, 3 a needed sign-up.
 */
class LoginSubjectHandler(private val fragment: LoginFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // The picked provider becomes the active mode and starts its sign-in.
                fragment.modeContainer.showMode(value as SocialProviderKind)
                fragment.modeContainer.withCurrentMode(ActiveModeStartLoginAction)
            }
            1 -> {
                if (value as Boolean) {
                    fragment.navigationController?.navigateBack()
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.login_failed, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> fragment.modeContainer.withCurrentMode(ActiveModeRefreshSessionAction(fragment))
            else -> fragment.viewModel.signup()
        }
    }
}
