/*
 * Runs one of five bookmark or suggestion steps inside a Transform, chosen by the constructor
 * used. Each constructor fixes kind and stores its two arguments as untyped fields. transform
 * casts them and the input p1 back to the types that kind expects. If p1 does not have that type,
 * the cast throws ClassCastException.
 */
package app.lorsanix

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkUtils
import ai.syrania.browser.android.platform.workers.bookmark.LorsaNixWorker
import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkResource
import app.bookmark2.BookmarkOrderComparator
import app.elletec.BookmarkTreeBuilder
import app.suggest.SearchSuggestion
import app.suggest.SuggestionManager
import functions2.Transform

/** One transform shared by several bookmark pipelines; [kind] selects the one to run. */
class BookmarkTaskLambda private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Transform<Any, Any> {
    constructor(worker: LorsaNixWorker, localBookmarks: List<BookmarkEntity>) : this(0, worker, localBookmarks)

    constructor(suggestionManager: SuggestionManager, engineId: String) : this(1, suggestionManager, engineId)

    constructor(folderId: String, viewModel: BookmarkViewModel) : this(2, folderId, viewModel)

    constructor(model: BookmarkFolderPickerModel, state: BookmarkFolderPickerState) : this(3, model, state)

    /**
     * The view model is stored first and the imported list second, the reverse of the parameter
     * order; branch 4 reads them in that stored order.
     */
    constructor(importedBookmarks: List<ImportedBookmarkResource>, viewModel: ElleTecViewModel) :
        this(4, viewModel, importedBookmarks)

    @Suppress("UNCHECKED_CAST")
    override fun transform(p1: Any): Any {
        return when (kind) {
            0 -> {
                val localBookmarks = second as List<BookmarkEntity>
                val remoteBookmarks = p1 as LorsaNixResource
                // Local bookmarks come first, so distinctBy keeps the local copy when ids clash.
                // For example, local [a,b] and remote [b,c] give a, local b, c. A null remote list
                // counts as empty, and the result is sorted and then passed to fixBookmarksOrders.
                val mergedBookmarks = (localBookmarks + (remoteBookmarks.bookmark ?: emptyList())).distinctBy { it.id }.sortedWith(
                    BookmarkOrderComparator()
                )
                BookmarkUtils.fixBookmarksOrders(mergedBookmarks)
            }
            1 -> {
                val suggestionManager = first as SuggestionManager
                // second holds the engine id given to the constructor, and p1 must be the list of
                // suggestions.
                suggestionManager.withPrefix(second as String, p1 as List<SearchSuggestion>)
            }
            2 -> {
                val folderId = first as String
                val viewModel = second as BookmarkViewModel
                val entity = p1 as BookmarkEntity
                // Moves the incoming bookmark into folderId by copying it with a new parentId, and
                // returns the update as an Observable.
                viewModel.bookmarkManager.updateBookmark(entity.copy(parentId = folderId)).toObservable()
            }
            3 -> {
                val model = first as BookmarkFolderPickerModel
                val state = second as BookmarkFolderPickerState
                // Ignores p1 and lists bookmarks from the picker's current folder, leaving out the
                // model's excluded folders.
                model.bookmarkManager.getBookmarkListExcluding(state.currentFolderId, model.excludedFolders)
            }
            else -> {
                val viewModel = first as ElleTecViewModel
                val importedBookmarks = second as List<ImportedBookmarkResource>
                val bookmarks = BookmarkTreeBuilder.buildEntities(importedBookmarks, p1 as String)
                viewModel.bookmarkManager.restoreBookmarks(bookmarks)
            }
        }
    }
}
