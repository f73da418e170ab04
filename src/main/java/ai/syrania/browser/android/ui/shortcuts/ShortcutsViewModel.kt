package ai.syrania.browser.android.ui.shortcuts

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.download.StateViewModel
import app.bookmark2.BookmarkRepository
import di.ComponentAccessor
import app.listeners.BookmarkMapper
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.subjects.PublishSubject

/**
 * Holds shortcut state and loads the root bookmark folder as soon as it is created.
 */
class ShortcutsViewModel(state: ShortcutsViewState,
                         private val bookmarkManager: BookmarkRepository,) : StateViewModel<ShortcutsViewState>(state) {

    private lateinit var bookmarks:List<BookmarkEntity>

    /**
     * One-off events that the fragment turns into navigation.
     */
    val events: PublishSubject<Unit> = PublishSubject.create()

    init {
        loadRootFolder()
    }

    fun loadRootFolder() {
        // execute writes the mapped bookmark list into rootFolder when the load finishes.
        this.execute(
            bookmarkManager.getBookmarkList("ROOT_FOLDER")
                .map(BookmarkMapper.bookmarkOnly)
        ) { state, result ->
            state.copy(rootFolder = result)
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
