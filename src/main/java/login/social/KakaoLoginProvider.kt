package login.social

import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.login.LoginViewModel

/**
 * Kakao sign-in through the SDK's hidden login button in the login screen.
 */
class KakaoLoginProvider(private val fragment: LoginFragment, viewModel: LoginViewModel) :
    SocialLoginProvider(fragment, viewModel) {

    override fun startLogin() {
        fragment.kakaoLoginButton.performClick()
    }

    /** The Kakao SDK renews its token itself while it signs in, so there is nothing to refresh. */
    override fun refreshSession(onRefreshed: () -> Unit, onFinished: () -> Unit) {
        onFinished()
    }
}
