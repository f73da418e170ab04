/*
 * For a SocialLoginProvider mode, refreshes the session with callbacks that sync the view model's
 * mode and hide progress. Any other mode gives null.
 */
package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import login.social.SocialLoginProvider
import modes.Mode

class ActiveModeRefreshSessionAction(private val fragment: LoginFragment) : (Mode) -> Unit? {
    override fun invoke(mode: Mode): Unit? {
        return (mode as? SocialLoginProvider)?.refreshSession(
            LoginStateObserverSetup(fragment),
            DismissLoadingAction(fragment, mode)
        )
    }
}
