/*
 * Sorts Instant values latest first, as used when handing out bookmark times during a reorder.
 */
package app.bookmark2

import org.threeten.bp.Instant

class OrderedTimeDescComparator<T : Instant> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2, o1)
    }
}
