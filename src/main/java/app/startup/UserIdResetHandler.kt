/*
 * On error, sets the app-wide user ID to "none"; the throwable is ignored.
 */
package app.startup

import ai.syrania.browser.android.app.SyraniaApp

object UserIdResetHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        SyraniaApp.userId = "none"
    }

}
