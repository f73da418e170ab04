/*
 * Lazily applies transformer to each element as it is pulled, and each iterator starts its own
 * pass over source.
 */
package sequence

internal class MappingSequence<T, R>(
    private val source: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = MappingIterator()

    private inner class MappingIterator : Iterator<R> {

        private val sourceIterator = source.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        override fun next(): R = transformer(sourceIterator.next())
    }
}
