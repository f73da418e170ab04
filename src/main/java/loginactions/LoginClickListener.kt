package loginactions

import ai.syrania.browser.android.ui.login.LoginFragment
import android.view.View
import login.social.SocialProviderKind

/**
 * Clicks of the login screen: indexes 0 to 3 pick Kakao, Naver, Facebook and Google, 4 is the
 * toolbar's back button.
 */
class LoginClickListener(private val fragment: LoginFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.viewModel.changeMode(SocialProviderKind.Kakao)
            1 -> fragment.viewModel.changeMode(SocialProviderKind.Naver)
            2 -> fragment.viewModel.changeMode(SocialProviderKind.Facebook)
            3 -> fragment.viewModel.changeMode(SocialProviderKind.Google)
            else -> fragment.onBackPressed()
        }
    }
}
