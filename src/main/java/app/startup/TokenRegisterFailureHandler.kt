package app.startup

import hn.a_2

object TokenRegisterFailureHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Logs only; the throwable itself is not recorded.
        a_2.a.a("Fail to register token")
    }

}
