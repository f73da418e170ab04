/*
 * Callback for a token-registration API result that logs a fixed debug line without inspecting the
 * result's contents.
 */
package app.startup

import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import timber.log.Timber

object TokenRegisterSuccessHandler : (APIResult<ApiVoidResult>) -> Unit {
    override fun invoke(p1: APIResult<ApiVoidResult>) {
        Timber.d("Success to register token")
    }

}
