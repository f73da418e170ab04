/*
 * Completes the emitter with the entity and the list's first element; an empty list gives null as
 * the second value.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import io.reactivex.SingleEmitter

class ParentListResultHandler(
    private val emitter: SingleEmitter<Pair<BookmarkEntity, BookmarkEntity?>>,
    private val entity: BookmarkEntity,
) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(list: List<BookmarkEntity>) {
        emitter.onSuccess(entity to list.firstOrNull())
    }
}
