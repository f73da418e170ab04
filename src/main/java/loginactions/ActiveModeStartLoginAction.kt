/*
 * Starts login for SocialLoginProvider modes, and other modes give null without any action.
 */
package loginactions

import login.social.SocialLoginProvider
import modes.Mode

object ActiveModeStartLoginAction : (Mode) -> Unit? {
    override fun invoke(mode: Mode): Unit? {
        return (mode as? SocialLoginProvider)?.startLogin()
    }
}
