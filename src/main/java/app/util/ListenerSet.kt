package app.util

import java.util.concurrent.CopyOnWriteArraySet

/**
 * This class helps us keep a set of listeners and ensures that they cannot be garbage collected.
 */
class ListenerSet<T>(tag: String) {
    val listeners = CopyOnWriteArraySet<T?>()

    fun forEach(block: (t: T) -> Unit) {
        for (listener: T? in listeners) {
            listener?.run(block)
        }
    }
}
