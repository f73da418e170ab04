package app.startup

import ai.syrania.browser.android.services.apiservice.models.APIResult
import timber.log.Timber

object TokenRegisterSuccessHandler : (APIResult) -> Unit {
    override fun invoke(p1: APIResult) {
        // The API result is ignored; only success is logged.
        Timber.d("Success to register token")
    }

}
