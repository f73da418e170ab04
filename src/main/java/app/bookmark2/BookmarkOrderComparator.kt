/*
 * Orders bookmarks by orderedTime, largest first, because the arguments are swapped.
 */
package app.bookmark2

import ai.syrania.browser.android.data.bookmark.BookmarkEntity

class BookmarkOrderComparator<T : BookmarkEntity>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.orderedTime, o1.orderedTime)
    }
}
