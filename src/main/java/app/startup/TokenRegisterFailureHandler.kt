/*
 * Token-registration failure callback that logs a debug line and ignores the throwable.
 */
package app.startup

import timber.log.Timber

object TokenRegisterFailureHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.d("Fail to register token")
    }

}
