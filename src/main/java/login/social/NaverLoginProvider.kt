package login.social

import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.login.LoginViewModel

/**
 * Naver sign-in through the SDK's hidden login button in the login screen; the signed-in user's
 * profile is read from profileUrl with the access token.
 */
class NaverLoginProvider(private val fragment: LoginFragment, viewModel: LoginViewModel) :
    SocialLoginProvider(fragment, viewModel) {

    override fun startLogin() {
        fragment.naverSDKLoginButton.performClick()
    }

    /** The Naver SDK renews its token itself while it signs in, so there is nothing to refresh. */
    override fun refreshSession(onRefreshed: () -> Unit, onFinished: () -> Unit) {
        onFinished()
    }

    /** Handles the Naver SDK's sign-in result. */
    class NaverLoginHandler {
        companion object {
            @JvmField
            val MODE = 0
        }
    }

    companion object {
        /** Naver's user profile API. */
        @JvmField
        val profileUrl = "https://openapi.naver.com/v1/nid/me"
    }
}
