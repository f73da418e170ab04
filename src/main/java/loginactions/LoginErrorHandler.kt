/*
 * On any login error, emits false to the view model's success subject.
 */
package loginactions

import ai.syrania.browser.android.ui.login.LoginViewModel

class LoginErrorHandler(private val viewModel: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.successLoginSubject.onNext(false)
    }
}
