package mapper

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import io.reactivex.functions.Function

/**
 * Turns the bookmark list read for a folder into that folder's contents, keeping the repository's
 * order.
 */
object FolderMapper : Function<List<BookmarkEntity>, FolderMapper.Folder> {

    class Folder(val bookmarks: List<BookmarkEntity>)

    override fun apply(bookmarks: List<BookmarkEntity>): Folder = Folder(bookmarks)
}
