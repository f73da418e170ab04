/*
 * One RxJava Function picks its mapping by kind, and the companion holds a shared instance for
 * each of the four kinds.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import io.reactivex.functions.Function

class BookmarkMapper(private val kind: Int) : Function<Any,Any> {
    override fun apply(t: Any): Any {
        // Inputs are cast unchecked, so a wrong type throws ClassCastException. Kind 1 throws on
        // an empty list, and any other kind keeps only Bookmark-type entries.
        return when(kind) {
            0 -> (t as CharSequence).isNotEmpty()
            1 -> (t as List<BookmarkEntity>).first()
            2 -> {
                val (tabId, url) = t as Array<*>
                (tabId as String) to (url as String)
            }
            else -> (t as List<BookmarkEntity>).filter { it.type == BookmarkType.Bookmark }
        }
    }
    companion object {
        val textNotEmpty = BookmarkMapper(0)
        val firstItem = BookmarkMapper(1)
        val bookmarkPair = BookmarkMapper(2)
        val bookmarkOnly = BookmarkMapper(3)
    }
}
