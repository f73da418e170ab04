package login.social

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.apis.ApiTask
import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import ai.syrania.browser.android.ui.login.LoginViewModel
import android.content.Intent
import androidx.fragment.app.Fragment
import app.adblock.filter.CallbackDispatcher
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Google sign-in: a silent sign-in first; when it fails, the client signs out and the sign-in
 * screen is started (ApiTask, then TaskCompleteListener and SignInIntentLauncher). A signed-in
 * account is stored as the provider and sent to the session API.
 */
class GoogleLoginProvider(loginFragment: Fragment, viewModel: LoginViewModel) :
    SocialLoginProvider(loginFragment, viewModel) {

    /** Made by startLogin; null until then. */
    @JvmField
    var signInClient: GoogleSignInClient? = null

    private fun client(): GoogleSignInClient {
        signInClient?.let { return it }
        val activity = loginFragment.requireActivity()
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.webserver_client_id))
            .requestProfile()
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(activity, options).also { signInClient = it }
    }

    override fun startLogin() {
        val client = client()
        client.silentSignIn()
            .addOnSuccessListener(CallbackDispatcher(this))
            .addOnFailureListener(ApiTask(client, this))
    }

    override fun refreshSession(onRefreshed: () -> Unit, onFinished: () -> Unit) {
        // A silent sign-in hands back an account with a fresh ID token.
        client().silentSignIn()
            .addOnSuccessListener { account ->
                if (account != null) {
                    saveAccount(account)
                    onRefreshed()
                }
            }
            .addOnCompleteListener { onFinished() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != defaultFlag) return
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener(CallbackDispatcher(this))
            // A cancelled or failed sign-in is reported as a failed login.
            .addOnFailureListener { viewModel.resetLoginSuccess() }
    }

    fun handleGoogleAccount(account: GoogleSignInAccount) {
        saveAccount(account)
        viewModel.login()
    }

    private fun saveAccount(account: GoogleSignInAccount) {
        viewModel.saveProviderSettings(
            LoginProviderType.Google.name,
            account.idToken,
            null,
            account.id,
            account.displayName,
            account.email
        )
    }

    companion object {
        /** The request code of the sign-in screen. */
        @JvmField
        val defaultFlag = 9001
    }
}
