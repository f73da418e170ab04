/*
 * Wraps a callback so that it runs only while its enabled flag is true.
 */
package app.net

class GuardedCallback(val callback: () -> Unit) {

    var enabled = true
    fun runIfEnabled() {
        if (enabled) {
            callback()
        }
    }
}
