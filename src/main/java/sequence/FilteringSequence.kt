/*
 * Lazily yields elements of source until the predicate first rejects one, with each iterator
 * keeping a one-element look-ahead buffer. With source 2, 4, 5, 6 and an even test, it yields 2
 * and 4, consumes 5 and never reads 6.
 */
package sequence

internal class FilteringSequence<T>(
    private val source: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator : Iterator<T> {

        private val sourceIterator = source.iterator()

        // -1 means not yet fetched, 1 means buffered holds the next element, and 0 means finished;
        // 0 is never left.
        private var state: Int = -1
        private var buffered: T? = null

        // Iteration ends at the first element the predicate rejects.
        private fun advance() {
            if (sourceIterator.hasNext()) {
                val h = sourceIterator.next()
                if (predicate(h)) {
                    state = 1
                    buffered = h
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            return if (state == -1)
                advance().let { state == 1 }
            else
                state == 1
        }

        override fun next(): T {
            if (state == -1)
                advance()
            if (state == 0)
                throw NoSuchElementException()
            val h = buffered
            buffered = null
            state = -1
            return h as T
        }
    }
}
