package ai.syrania.browser.android.ui.shortcuts

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.download.StateViewModel
import app.bookmark2.BookmarkRepository
import di.ComponentAccessor
import app.listeners.BookmarkMapper
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Holds shortcut state and loads the root bookmark folder as soon as it is created.
 */
class ShortcutsViewModel(state: ShortcutsViewState,
                         val bookmarkManager: BookmarkRepository,) : StateViewModel<ShortcutsViewState>(state) {

    /**
     * The entries removed by the last delete, kept for its undo; null when there is nothing to
     * restore.
     */
    @JvmField
    var bookmarks: List<BookmarkEntity>? = null

    /**
     * One-off events that the fragment turns into navigation.
     */
    val events: PublishSubject<Unit> = PublishSubject.create()

    init {
        loadRootFolder()
    }


    @Suppress("UNCHECKED_CAST") // the mapper is untyped; its bookmarkOnly kind returns the filtered list
    fun loadRootFolder() {
        // execute writes the mapped bookmark list into asyncBookmarks when the load finishes.
        (bookmarkManager.getBookmarkList("ROOT_FOLDER")
                .map(BookmarkMapper.bookmarkOnly) as Single<List<BookmarkEntity>>
        ).execute { result ->
            copy(asyncBookmarks = result)
        }
    }

    companion object :
        MvRxViewModelFactory<ShortcutsViewModel, ShortcutsViewState> {

        override fun initialState(viewModelContext: ViewModelContext): ShortcutsViewState? {
            // No initial state is supplied here.
            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: ShortcutsViewState
        ): ShortcutsViewModel {
            val activity = viewModelContext.activity
            // The repository is resolved from the activity's container and read at once, so it
            // exists before the view model.
            val bookmarkManager = lazy {
                ComponentAccessor.getContainer(activity)
                    .rootScope.get<BookmarkRepository>(
                        BookmarkRepository::class,
                        null,
                        null
                    )
            }

            return ShortcutsViewModel(state, bookmarkManager.value)
        }
    }
}
