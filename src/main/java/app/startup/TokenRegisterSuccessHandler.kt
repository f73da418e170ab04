package app.startup

import ai.syrania.browser.android.services.apiservice.models.APIResult
import hn.a_2

object TokenRegisterSuccessHandler : (APIResult) -> Unit {
    override fun invoke(p1: APIResult) {
        // The API result is ignored; only success is logged.
        a_2.a.a("Success to register token")
    }

}
