package login.social

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Starts the Google sign-in screen from the login fragment; its result comes back to
 * GoogleLoginProvider.onActivityResult under GoogleLoginProvider.defaultFlag.
 */
class SignInIntentLauncher(private val intent: Intent) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, GoogleLoginProvider.defaultFlag)
    }
}
