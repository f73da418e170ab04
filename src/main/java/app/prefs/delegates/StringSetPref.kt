package app.prefs.delegates

/**
 * String-set preference values, as staged by [app.prefs.PreferencesWrapper]'s editors.
 */
internal class StringSetPref {

    /**
     * A stored string set. While an edit is open, changes go to [cache]; the editor then writes
     * the set and copies [currentValues] into [values].
     */
    class StringSetValue(val values: MutableSet<String>) : AbstractMutableSet<String>() {
        /** Staged contents while an edit is open; null when reads and writes go to [values]. */
        @Volatile
        var cache: MutableSet<String>? = null

        private val current: MutableSet<String>
            get() = cache ?: values

        /** A copy of the contents as they now stand, staged changes included. */
        fun currentValues(): Set<String> = LinkedHashSet(current)

        override val size: Int
            get() = current.size

        override fun add(element: String): Boolean = current.add(element)

        override fun iterator(): MutableIterator<String> = current.iterator()
    }
}
