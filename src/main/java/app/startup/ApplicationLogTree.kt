package app.startup

import hn.a_2

class ApplicationLogTree : a_2.a_3() {
    override fun f(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Prefixes every message with "bloket: " so app logs are easy to filter.
        super.f(
            priority,
            tag,
            "bloket: $message",
            t
        )
    }
}
