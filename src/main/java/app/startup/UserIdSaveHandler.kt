/*
 * Saves a received user ID app-wide and into shared settings.
 */
package app.startup

import ai.syrania.browser.android.app.SyraniaApp
import ai.syrania.browser.android.services.apiservice.models.DableCookieUserIDResource

class UserIdSaveHandler(private val app: SyraniaApp) : (DableCookieUserIDResource) -> Unit {
    override fun invoke(p1: DableCookieUserIDResource) {
        // A null uid becomes "none", and that value is persisted as well.
        SyraniaApp.userId = p1.uid ?: "none"
        app.settings.sharedSettings.dableCookieUserId = SyraniaApp.userId
    }

}
