package app.bookmark2

import time.OrderedEntity

/**
 * Reverses natural order, so larger (newer) values sort first.
 */
class OrderedTimeDescComparator<T : OrderedEntity> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2, o1)
    }
}
