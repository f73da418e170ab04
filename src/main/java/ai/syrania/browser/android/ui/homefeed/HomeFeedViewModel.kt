/*
 * Builds and drives the home feed state for one tab. The companion factory resolves its
 * dependencies by injection, restores a saved state for the tab if one exists, and resets the
 * loading, group and ad fields before constructing the model. Feed requests are passed to a
 * RequestHomeFeedAction through withState, and the shortcut lookups read the exposure tracker.
 * When native ads are enabled remotely, the init block links ad loading and refresh to feed and ad
 * slot events, and disposes those subscriptions when the model is cleared.
 */
package ai.syrania.browser.android.ui.homefeed

import ads.AdSlot
import ads.AdSlotProvider
import ai.syrania.browser.android.ui.homefeed.category.ExposureTracker
import app.api.ApiRepository
import app.download.StateViewModel
import app.callback.CallbackDispatcher
import ai.syrania.browser.android.BuildConfig
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import app.config.RemoteDefaults
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule
import tabs.getModel

class HomeFeedViewModel(
    val tabId: String,
    private val changed: Boolean,
    initialState: HomeFeedViewState,
    val apiService: ApiRepository,
    val appSettingsManager: AppSettingsModule,
    private val adSlot: AdSlot,
) : StateViewModel<HomeFeedViewState>(initialState), ChangeTracker, ShortcutIndexer {
    internal var exposureTracker = ExposureTracker()

    companion object : MvRxViewModelFactory<HomeFeedViewModel, HomeFeedViewState> {
        // Shared by every instance; create copies its current value into currentGroup of each new
        // model's state.
        var defaultGroup: Int = 1

        override fun initialState(viewModelContext: ViewModelContext): HomeFeedViewState? {
            // Returning null gives no custom initial state, so create works from the state the
            // framework supplies.
            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: HomeFeedViewState,
        ): HomeFeedViewModel {
            val repository: ApiRepository by viewModelContext.activity.inject()
            val feedStateCache: SavedStateRegistry by viewModelContext.activity.inject()
            // Missing args, or args of another type, throw IllegalStateException, so the hosting
            // fragment must pass them.
            val tabId = (viewModelContext.args as? BaseHomeFeedCompatFragmentArgs)?.tabId ?: error("tabId must be provided to HomeFeedViewModel")
            // Read once here, so later changes to the tab model are not seen by hasChanged.
            val changed = tabId.getModel().hasChanged()
            val savedState = feedStateCache.getSavedState(tabId)

            val appSettingsManager: AppSettingsModule by viewModelContext.activity.inject()

            val adSlotProvider: AdSlotProvider by viewModelContext.activity.inject()
            val developerSettings = appSettingsManager.developerSettings
            // Disabling the feed cache is only honoured on internal builds
            val disableCacheForTest = developerSettings.disableHomeFeedCache && BuildConfig.IS_INTERNAL_BUILD
            // With no saved state, or a saved state of another type, the framework-supplied state
            // is used.
            val restoredState = savedState?.viewModelState as? HomeFeedViewState ?: state
            val adSlot = adSlotProvider.adSlot
            return HomeFeedViewModel(
                tabId,
                changed,
                restoredState.copy(
                    loadingState = LoadState.Idle,
                    currentGroup = defaultGroup,
                    disableCacheForTest = disableCacheForTest,
                    adSlot = adSlot,
                    adSlotKey = 0L,
                ),
                repository,
                appSettingsManager,
                adSlot,
            )
        }
    }

    fun setLoadState(loadState: LoadState) {
        setState { copy(loadingState = loadState) }
    }

    fun requestHomeFeed(
        group: Int,
        offset: Int,
        showLoading: Boolean = false,
        shouldKickOffAdSlotLoading: Boolean = false,
    ) {
        withState(RequestHomeFeedAction(offset, group, this, showLoading, shouldKickOffAdSlotLoading))
    }

    override fun hasChanged(): Boolean {
        return changed
    }

    override fun indexOfShortcut(shortcutId: String): Int {
        // withState reads the current feeds synchronously so the tracker can search them.
        return exposureTracker.findFeedItemIndex(withState(this) { it.feeds }, shortcutId)
    }

    override fun shortcutCount(): Int {
        // The count is the highest tracked exposure index, not the number of feed items.
        return exposureTracker.maxExposureIndex
    }

    init {
        // Read once at construction, so later changes to the flag do not affect this instance.
        val shouldShowAd = RemoteDefaults.useNativeAd.value
        if (shouldShowAd) {
            selectSubscribe(HomeFeedViewState::feeds) { feed ->
                if (feed.isNotEmpty()) {
                    adSlot.shouldLoadAds()
                }
            }
            adSlot.shouldMediaRepeatRefresh.subscribe {
                adSlot.requestAd()
            }.disposeOnClear()
            // A loaded ad moves the ad slot key on, so the feed is built again with it.
            adSlot.changes.subscribe(CallbackDispatcher(this)).disposeOnClear()
        }
    }
}
