package login.social

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.login.LoginViewModel
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook sign-in through the SDK's hidden login button; its result comes back through
 * onActivityResult to the callback manager.
 */
class FacebookLoginProvider(private val fragment: LoginFragment, viewModel: LoginViewModel) :
    SocialLoginProvider(fragment, viewModel) {

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                saveToken(result.accessToken)
                viewModel.login()
            }

            override fun onCancel() {
                viewModel.resetLoginSuccess()
            }

            override fun onError(error: FacebookException) {
                viewModel.resetLoginSuccess()
            }
        })
    }

    override fun startLogin() {
        fragment.facebookLoginButton.performClick()
    }

    override fun refreshSession(onRefreshed: () -> Unit, onFinished: () -> Unit) {
        AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
            override fun OnTokenRefreshed(accessToken: AccessToken) {
                saveToken(accessToken)
                onRefreshed()
                onFinished()
            }

            override fun OnTokenRefreshFailed(exception: FacebookException) {
                onFinished()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    private fun saveToken(accessToken: AccessToken) {
        viewModel.saveProviderSettings(
            LoginProviderType.Facebook.name,
            accessToken.token,
            null,
            accessToken.userId,
            null,
            null
        )
    }
}
