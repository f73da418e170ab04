/*
 * On a successful session response, emits true to the view model's success subject, whatever the
 * SessionResource holds.
 */
package loginactions

import ai.syrania.browser.android.services.apiservice.models.SessionResource
import ai.syrania.browser.android.ui.login.LoginViewModel

class LoginSuccessHandler(private val viewModel: LoginViewModel) : (SessionResource) -> Unit {
    override fun invoke(sessionResource: SessionResource) {
        viewModel.successLoginSubject.onNext(true)
    }
}
