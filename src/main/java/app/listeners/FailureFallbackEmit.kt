package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import dh.o_2

/**
 * On lookup failure, still emits the bookmark, just without a parent.
 */
class FailureFallbackEmit(
    private val emitter: o_2<Pair<BookmarkEntity, BookmarkEntity?>>,
    private val entity: BookmarkEntity,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.a(entity to null)
    }
}
