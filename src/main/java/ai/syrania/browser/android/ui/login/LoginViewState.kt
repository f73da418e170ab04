/*
 * Holds the screen's MvRx state: the chosen provider kind, None by default, plus two nullable
 * outcome flags.
 */
package ai.syrania.browser.android.ui.login

import com.airbnb.mvrx.MvRxState
import login.social.SocialProviderKind

data class LoginViewState(
    val mode: SocialProviderKind = SocialProviderKind.None,
    val successLogin: Boolean? = null,
    val needToSignup: Boolean? = null
) :
    MvRxState
