package login.social

import ai.syrania.browser.android.ui.login.LoginViewModel
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import modes.Mode

/**
 * One social login of the login screen: starts the provider's SDK flow, takes its activity result
 * and refreshes the provider's token when the server asks for it. The providers have no view of
 * their own; the SDK buttons live in the login fragment's layout.
 */
abstract class SocialLoginProvider(
    @JvmField val loginFragment: Fragment,
    @JvmField val viewModel: LoginViewModel
) : Mode() {

    override fun createView(context: Context): View = View(context)

    /** Starts the provider's sign-in; a signed-in account ends in viewModel.login(). */
    abstract fun startLogin()

    /**
     * Gets a fresh third-party token; onRefreshed runs when it was stored, onFinished always runs
     * last.
     */
    abstract fun refreshSession(onRefreshed: () -> Unit, onFinished: () -> Unit)

    /** The SDK's activity result, forwarded by the login fragment while this provider is active. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
