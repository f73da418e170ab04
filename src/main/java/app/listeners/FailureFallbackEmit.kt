/*
 * On error, completes the emitter with the entity and a null second value, so subscribers get a
 * result instead of an error.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import io.reactivex.SingleEmitter

class FailureFallbackEmit(
    private val emitter: SingleEmitter<Pair<BookmarkEntity, BookmarkEntity?>>,
    private val entity: BookmarkEntity,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onSuccess(entity to null)
    }
}
