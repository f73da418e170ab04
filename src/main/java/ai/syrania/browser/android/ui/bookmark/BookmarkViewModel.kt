package ai.syrania.browser.android.ui.bookmark

import app.bookmark.click.BookmarkMode
import app.bookmark2.BookmarkRepository
import app.bookmark.state.BookmarkFragmentTargetCallback
import app.bookmark.state.BookmarkMoveAction
import app.bookmark.state.FolderLoadedHandler
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.bookmark.state.EnterEditMode
import app.bookmark.state.IgnoreThrowable
import app.bookmark.state.ShowBookmarkList
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.download.StateViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject

class BookmarkViewModel(
    initialState: BookmarkViewState,
    val bookmarkManager: BookmarkRepository
) : StateViewModel<BookmarkViewState>(initialState) {


    fun currentFolderId(): String = bookmarkManager.currentFolder().id

    /**
     * The root folder is recognised only by this literal id.
     */
    fun isRootFolder(): Boolean = currentFolderId() == "ROOT_FOLDER"

    fun loadBookmarks() {
        // Loads the current folder's bookmarks and applies them on the main thread, ending the
        // initializing state. On error the existing list stays as it is.
        addDisposable(bookmarkManager.getBookmarkList(currentFolderId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    // Loading errors are ignored
                },
                onSuccess = { bookmarks ->
                    setState(BookmarkListUpdater(bookmarks))
                }
            )
        )
    }

    fun setMode(mode: BookmarkMode) {
        // Switching mode always clears the search query.
        setState { copy(mode = mode, searchKeyword = "") }
    }

    fun resetState(
        isInitializing: Boolean
    ) {
        setState {
            // During initialization the selection is kept. Otherwise it is cleared along with the
            // return to the default mode.
            if (isInitializing) {
                copy(mode = BookmarkMode.Default)
            } else {
                copy(
                    mode = BookmarkMode.Default,
                    selectedBookmarkIds = emptySet()
                )
            }
        }
    }

    fun onFolderSelected(folderId: String) {
        withState(BookmarkFragmentTargetCallback(this, folderId))
    }

    fun createFolder(folderName: String) {
        addDisposable(
            bookmarkManager.createFolder(
                folderName,
                currentFolderId()
            )
                // Once the folder exists, the current folder's list is read again to show it.
                .flatMap { bookmarkManager.getBookmarkList(currentFolderId()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = IgnoreThrowable,
                    onSuccess = ShowBookmarkList(this)
                )
        )
    }

    /**
     * Moves one row of the current folder from fromPosition to toPosition; BookmarkMoveAction
     * updates the list at once and saves the new order.
     */
    fun move(fromPosition: Int, toPosition: Int) {
        withState { BookmarkMoveAction(this, fromPosition, toPosition).invoke(it) }
    }

    /**
     * Steps into a folder: it is pushed onto the breadcrumb path and its bookmarks are shown in
     * place of the current ones.
     */
    fun openFolder(folder: BookmarkEntity) {
        bookmarkManager.pushBreadCrumb(folder)
        showFolder(folder.id)
    }

    /**
     * Goes back up to a folder already on the breadcrumb path, dropping the entries after it.
     */
    fun navigateTo(folderId: String) {
        bookmarkManager.popBreadCrumbsTo(folderId)
        showFolder(folderId)
    }

    private fun showFolder(folderId: String) {
        // The path is captured before the load so it matches the folder being loaded.
        val path = bookmarkManager.getBreadCrumbs().toList()
        addDisposable(bookmarkManager.getBookmarkList(folderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(IgnoreThrowable, FolderLoadedHandler(this, path))
        )
    }

    fun enterEditMode() {
        setState(EnterEditMode)
    }

    /**
     * Removes the bookmark with this id, with everything under it when it is a folder, and emits
     * the removed entries, so they can be kept for undo; an id no longer stored emits nothing.
     */
    fun updateBookmarkStatusAndSync(bookmarkId: String): Observable<BookmarkEntity> =
        bookmarkManager.get(bookmarkId).flattenAsObservable { it }

    /** Puts a removed bookmark back into storage (undo) and emits it. */
    fun updateBookmarkStatusAndSync(bookmark: BookmarkEntity): Observable<BookmarkEntity> =
        bookmarkManager.restoreBookmarks(listOf(bookmark)).map { bookmark }.toObservable()

    /**
     * After a removal: the removed bookmarks (kept for undo) and the current folder's remaining
     * list. Reads storage, so it runs on the stream's io thread.
     */
    fun deleteLocalBookmark(removed: List<BookmarkEntity>): Pair<List<BookmarkEntity>, List<BookmarkEntity>> =
        removed to bookmarkManager.dao.getBookmarkList(currentFolderId())

    /** After an undo: the current folder's list, with the restored bookmarks back in it. */
    @Suppress("UNUSED_PARAMETER")
    fun insertLocalBookmark(restored: List<BookmarkEntity>): List<BookmarkEntity> =
        bookmarkManager.dao.getBookmarkList(currentFolderId())

    /** A failed removal changes no bookmark; only the selection is cleared and edit mode left. */
    @Suppress("UNUSED_PARAMETER")
    fun onErrorResetState(error: Throwable) {
        resetState(false)
    }

    companion object : MvRxViewModelFactory<BookmarkViewModel, BookmarkViewState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: BookmarkViewState
        ): BookmarkViewModel {
            val activity = viewModelContext.activity
            val manager: BookmarkRepository by activity.inject()

            // Any incoming state is forced to initializing, and its breadcrumbs are replaced by
            // the repository's current ones.
            return BookmarkViewModel(
                state.copy(
                    isInitializing = true,
                    breadcrumb = manager.getBreadCrumbs()
                ),
                manager
            )
        }
    }
}
