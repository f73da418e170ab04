/*
 * Holds the feed state of one category inside a home feed tab and hands feed loading to action
 * objects run against the current state. The factory restores a saved state from the injected
 * registry under a key built from the tab id and the category id. It forces that state's load
 * state back to Idle and fills the rest from the fragment args. The view model also answers
 * shortcut position queries through an exposure tracker over the current feed list.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragmentArgs
import ai.syrania.browser.android.ui.homefeed.ChangeTracker
import ai.syrania.browser.android.ui.homefeed.LoadState
import ai.syrania.browser.android.ui.homefeed.SavedStateRegistry
import ai.syrania.browser.android.ui.homefeed.ShortcutIndexer
import app.api.ApiRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import tabs.getModel
import org.koin.android.ext.android.inject
import app.network.NetworkStatusManager
import app.download.StateViewModel
import java.util.concurrent.atomic.AtomicInteger

class CategoryFeedViewModel(
    tabId: String,
    val isActive: Boolean,
    val isCached: Boolean,
    initialState: CategoryFeedState,
    val selectedIndex: Int,
    val apiService: ApiRepository,
    val networkStatus: NetworkStatusManager
) : StateViewModel<CategoryFeedState>(initialState), ChangeTracker, ShortcutIndexer {

    override fun hasChanged(): Boolean = isActive

    /**
     * The category id from the args arrives as selectedIndex, so feedKey equals the key create
     * uses to look up saved state; tab "home" with category 3 gives "shome3".
     */
    val feedKey = "s$tabId$selectedIndex"
    val refreshKey = "r$tabId$selectedIndex"
    val errorKey = "e$tabId$selectedIndex"

    companion object :
        MvRxViewModelFactory<CategoryFeedViewModel, CategoryFeedState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: CategoryFeedState
        ): CategoryFeedViewModel {
            val args = viewModelContext.args as? BaseHomeFeedCompatFragmentArgs
            val tabId = args?.tabId
                ?: error("tabId must be provided to CategoryFeedTabViewModel")
            val isFirstTab = args!!.isFirstTab
            val categoryId = args.categoryId
            val apiService by viewModelContext.activity.inject<ApiRepository>()
            val networkStatus by viewModelContext.activity.inject<NetworkStatusManager>()
            val selectedTab = tabId.getModel().hasChanged()
            val registry by viewModelContext.activity.inject<SavedStateRegistry>()
            val savedState = registry.getSavedState("s$tabId$categoryId")?.viewModelState as? CategoryFeedState
            val restoredState = savedState ?: state
            // Arguments map by position: isFirstTab becomes isCached and categoryId becomes
            // selectedIndex.
            return CategoryFeedViewModel(
                tabId,
                selectedTab,
                isFirstTab,
                restoredState.copy(
                    loadingState = LoadState.Idle
                ),
                categoryId,
                apiService,
                networkStatus
            )
        }
    }

    /**
     * Runs only when selectedIndex is -1. The state is reset, then the load state steps from First
     * through the loading display to Idle, in that order. Returns whether this reset happened.
     */
    fun initIfNeeded(): Boolean {
        val isInit = selectedIndex == -1
        if (isInit) {
            setState(CategoryFeedStateReset)
            setLoadState(LoadState.First)
            setState(ShowLoadingState)
            setLoadState(LoadState.Idle)
        }
        return isInit
    }

    fun setLoadState(loadState: LoadState) {
        setState { copy(loadingState = loadState) }
    }

    internal val indexer = ExposureTracker()
    /**
     * Counts shortcuts as the highest index the tracker has recorded as exposed.
     */
    override fun shortcutCount(): Int = indexer.maxExposureIndex

    /**
     * Reads the feeds held in the current state and lets the tracker find the item's index among
     * them.
     */
    override fun indexOfShortcut(feedId: String): Int {
        val feeds = withState(this) { it.feeds }
        return indexer.findFeedItemIndex(feeds, feedId)
    }

    var pendingRequestId = AtomicInteger(-1)

    /** First fully visible item of the list; -1 while none is stored. */
    val currentItemPosition = AtomicInteger(-1)

    /** Set when a scroll to the top was asked for while the list was still moving. */
    @JvmField
    var scrollPending = false

    /** Whether any feed has been loaded for this category. */
    fun hasFeedItems(): Boolean = withState(this) { it.feeds.isNotEmpty() }

    /** Starts a first-page load when nothing is held yet. */
    fun loadFirstPageIfEmpty() = withState(FirstPageLoadIfEmpty(this))

    /**
     * Hands the request to FetchFeedAction with the current state; with the defaults it asks for
     * page 1 with replace left false.
     */
    fun updateIndex(page: Int = 1, replace: Boolean = false) {
        withState(FetchFeedAction(this, page, replace))
    }
}
