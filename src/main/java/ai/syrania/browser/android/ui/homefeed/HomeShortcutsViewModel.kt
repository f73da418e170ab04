package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.bookmark2.BookmarkRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.favicon.FaviconManager
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mapper.FolderMapper
import org.koin.android.ext.android.inject
import app.download.StateViewModel
import java.util.concurrent.TimeUnit

/**
 * Created through the companion factory, which may hand in a cached state instead of the default
 * one.
 */
class HomeShortcutsViewModel(
    initialState: HomeShortcutsState,
    val bookmarkManager: BookmarkRepository,
    faviconManager: FaviconManager
) : StateViewModel<HomeShortcutsState>(initialState) {
    /**
     * Set on each root folder emission and never reset here.
     */
    var isReloading: Boolean = false

    val pendingActions = PublishSubject.create<Unit>()

    /** The number of shortcuts in the root folder, sent on each root folder emission. */
    val shortcutCountsSubject = BehaviorSubject.create<Int>()

    /** The shortcuts the last deletion removed, kept for its undo; null when there is nothing to restore. */
    @JvmField
    var shortcutBookmarks: List<BookmarkEntity>? = null

    init {
        // Load shortcuts from bookmark manager
        observeRootFolder()

        // Subscribe to bookmark/favicon changes for auto-refresh
        addDisposable(
            bookmarkManager.bookmarkUpdated
                .debounce(2500, TimeUnit.MILLISECONDS)
                // Reloads only after 2.5 seconds without further bookmark updates, so a burst of
                // edits triggers one reload, and only while no shortcut is dragged (kind 1), so a
                // drag keeps its drop.
                .subscribe(HomeShortcutsObserver(this, 1))
        )

        addDisposable(
            faviconManager.faviconUpdated
                .debounce(3000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Bumping the counter gives a new state value so the grid redraws even though
                    // the bookmark list is unchanged.
                    setState { copy(faviconVersion = faviconVersion + 1) }
                }
        )
    }

    /**
     * Runs an action on the current state; the public way for the screen's helpers to read it.
     */
    fun dispatchAction(action: (HomeShortcutsState) -> Unit) = withState(action)

    /**
     * Load shortcuts from the root bookmark folder
     */
    fun observeRootFolder() {
        addDisposable(
            bookmarkManager.getBookmarkList("ROOT_FOLDER")
                .map(FolderMapper)
                .subscribe { rootFolder ->
                    shortcutCountsSubject.onNext(rootFolder.bookmarks.size)
                    isReloading = true

                    // This also clears isInitialLoading, so any emission, even an empty folder,
                    // ends the cold start spinner.
                    setState {
                        copy(
                            isInitialLoading = false,  // Cold start loading complete
                            shortcutBookmarks = rootFolder.bookmarks  // Always set bookmarks
                        )
                    }
                }
        )
    }

    companion object : MvRxViewModelFactory<HomeShortcutsViewModel, HomeShortcutsState> {
        /**
         * Returning null lets the framework build the default state, which create may then
         * replace.
         */
        override fun initialState(viewModelContext: ViewModelContext): HomeShortcutsState? = null

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: HomeShortcutsState): HomeShortcutsViewModel {
            // A missing or wrong args type fails fast instead of loading shortcuts for an unknown
            // tab.
            val args = viewModelContext.args as? BaseHomeFeedCompatFragmentArgs
                ?: throw IllegalStateException("tabId must be provided to HomeFeedViewModel")
            val tabId = args.tabId
            val categoryId = args.categoryId
            val activity = viewModelContext.activity

            val bookmarkManager: BookmarkRepository by activity.inject()
            val tabStateCache: SavedStateRegistry by activity.inject()
            val faviconManager: FaviconManager by activity.inject()

            // Try to restore saved state
            val key = if (categoryId != -1) "s$tabId$categoryId" else tabId
            val savedState = tabStateCache.getSavedState(key)?.shortcutsViewModelState

            return HomeShortcutsViewModel(savedState ?: state, bookmarkManager, faviconManager)
        }
    }
}
