package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import dh.o_2

/**
 * An empty list yields a null parent; only the first entry is used when there are several.
 */
class ParentListResultHandler(
    private val emitter: o_2<Pair<BookmarkEntity, BookmarkEntity?>>,
    private val entity: BookmarkEntity,
) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(list: List<BookmarkEntity>) {
        emitter.a(entity to list.firstOrNull())
    }
}
