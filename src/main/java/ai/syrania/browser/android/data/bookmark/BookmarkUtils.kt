/*
 * Detects and repairs bookmark lists whose orderedTime values collide.
 */
package ai.syrania.browser.android.data.bookmark

import org.threeten.bp.Instant

object BookmarkUtils {

    /**
     * Returns true at the first repeated orderedTime. An empty or single-item list gives false.
     */
    fun checkIfOrdersBroken(
        bookmarks: List<BookmarkEntity>
    ): Boolean {
        val orderedTime = mutableSetOf<Instant>()
        bookmarks.forEach {
            if (orderedTime.contains(it.orderedTime)) {
                return true
            }
            orderedTime += it.orderedTime
        }
        return false
    }

    /**
     * Bookmarks should be sorted by it's 'order' key descendingly.
     */
    fun fixBookmarksOrders(
        sortedBookmarks: List<BookmarkEntity>,
        baseOrderedTime: Instant = Instant.now()
    ): List<BookmarkEntity> {
        // With base T the result is T, T-10ms, T-20ms and so on: strictly descending, so no two
        // collide. Each item is a copy, and the input list is left unchanged.
        return sortedBookmarks.mapIndexed { index, bookmarkEntity ->
            val orderedTime = baseOrderedTime.minusMillis(index * 10L)
            bookmarkEntity.copy(orderedTime = orderedTime)
        }
    }
}
