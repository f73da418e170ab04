/*
 * Loads the bookmark being edited and its parent folder on the IO scheduler into
 * BookmarkEditViewState, and lets the screen change the target folder. Each fetch takes the first
 * entry of the list that fetchBookmarkList returns. A failure clears the matching state field to
 * null. Subscriptions are registered through addDisposable, and the factory builds the instance
 * from the activity's Koin-provided repository and the fragment arguments.
 */
package ai.syrania.browser.android.ui.bookmarkedit

import androidx.fragment.app.FragmentActivity
import app.download.StateViewModel
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.listeners.BookmarkEditFragmentArgs
import app.listeners.PairUpdateHandler
import app.ui.list.ViewModelTransform
import io.reactivex.Single
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import app.bookmark2.BookmarkRepository

/**
 * A null bookmarkId means adding: nothing is fetched, and the state keeps its initial values.
 */
class BookmarkEditViewModel(
    bookmarkId: String?,
    initialState: BookmarkEditViewState,
    val bookmarkManager: BookmarkRepository
) : StateViewModel<BookmarkEditViewState>(initialState) {

    init {

        // The bookmark is written to state before the parent lookup runs. If the list is empty,
        // first() throws inside map, and onError clears the bookmark.
        bookmarkId?.let { id ->

            addDisposable(bookmarkManager.fetchBookmarkList(id)
                    .subscribeOn(Schedulers.io())
                    .map { it.first() }
                    .doOnSuccess { bookmark -> setState { copy(bookmark = bookmark) } }
                    // The parent folder is loaded with it, so a save keeps the bookmark where it is.
                    .flatMap { ViewModelTransform(this).transform(it) as Single<Pair<BookmarkEntity, BookmarkEntity?>> }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { setState { copy(bookmark = null) } },
                            onSuccess = PairUpdateHandler(this)
                    ))
        }
    }


    /**
     * Loads the bookmark with the given id as the target folder; the root folder has no entity.
     */
    fun setTargetFolderByBookmarkId(folderId: String) {
        // ROOT_FOLDER has no entity to fetch, so picking it sets the parent to null directly.
        if (folderId == "ROOT_FOLDER") {
            setState { copy(parentBookmark = null) }
        } else {
            // Each pick starts its own fetch, so when picks overlap, the fetch that finishes last
            // sets parentBookmark.
            addDisposable(bookmarkManager.fetchBookmarkList(folderId)
                    .subscribeOn(Schedulers.io())
                    .map { it.first() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { setState { copy(parentBookmark = null) } },
                            onSuccess = { parent -> setState { copy(parentBookmark = parent) } }
                    ))
        }
    }

    companion object : MvRxViewModelFactory<BookmarkEditViewModel, BookmarkEditViewState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: BookmarkEditViewState): BookmarkEditViewModel? {
            val fragment: FragmentActivity = viewModelContext.activity
            val bookmarkManager: BookmarkRepository by fragment.inject()

            // Missing or mismatched arguments give a null id, which creates a view model in add
            // mode.
            val args: BookmarkEditFragmentArgs? = (viewModelContext.args as? BookmarkEditFragmentArgs)

            return BookmarkEditViewModel(args?.bookmarkId, state, bookmarkManager)
        }

        /**
         * Returning null lets MvRx build the initial state from the state class itself.
         */
        override fun initialState(viewModelContext: ViewModelContext): BookmarkEditViewState? {
            return null
        }
    }
}
