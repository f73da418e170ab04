/*
 * Orders bookmarks by orderedTime descending, because o2 is compared before o1.
 */
package app.lorsanix

import ai.syrania.browser.android.data.bookmark.BookmarkEntity

class BookmarkOrderComparator : Comparator<BookmarkEntity> {
    override fun compare(o1: BookmarkEntity, o2: BookmarkEntity): Int {
        return compareValues(o2.orderedTime, o1.orderedTime)
    }
}
