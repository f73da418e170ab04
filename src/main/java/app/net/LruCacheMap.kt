package app.net

/**
 * A map that evicts the least recently used entry when the map reaches its size limit.
 * @param T The type of the value in the map.
 * @param maxSize The maximum number of entries in the map.
 * @param cleanupCallback A callback that is called when an entry is evicted.
 */
class LruCacheMap<T>(val maxSize: Int, val cleanupCallback: EvictionCallback<T>) : LinkedHashMap<String, T>(
    maxSize + 1,
    1f,
    true
) {

    /**
     * With access order on, the eldest entry is the least recently read or written one.
     */
    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, T>?): Boolean {
        // Only one entry exceeds the limit per insert, so the map holds at most maxSize entries.
        return if (size > maxSize) {
            // The callback runs before removal, while the evicted entry is still in the map.
            eldest?.let(cleanupCallback::onEvicted)
            true
        } else {
            false
        }
    }

    interface EvictionCallback<T> {
        fun onEvicted(eldest: MutableMap.MutableEntry<String, out T>)
    }
}
