/*
 * Pairs a key with a listener, with equality and hash based only on the key, so sets and maps hold
 * one entry per key. Instances are created through the Factory function.
 */
package app.download

class KeyListenerPair<out Key, out Listener> private constructor(
    val key: Key,
    val listener: Listener
) {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KeyListenerPair<*, *>) return false

        return other.key == key
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    companion object Factory {
        fun <Key, Listener> KeyListenerPair(
            key: Key,
            listener: Listener
        ): KeyListenerPair<Key, Listener> =
            app.download.KeyListenerPair(key, listener)
    }
}
