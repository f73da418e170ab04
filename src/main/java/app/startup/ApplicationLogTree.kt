/*
 * Prefixes each Timber message with a fixed marker before the standard debug tree writes it.
 */
package app.startup

import timber.log.Timber

class ApplicationLogTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(
            priority,
            tag,
            "bloket: $message",
            t
        )
    }
}
