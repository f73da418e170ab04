/*
 * Connects one browser tab to its screen as an MvRx view model. The companion factory finds the
 * tab in its session and seeds the state. The constructor subscribes to the tab's URL and progress
 * flows, session tab events, settings preferences and the VPN running state, and feeds each into a
 * state reducer. The inner listener turns tab callbacks either into BrowserTabState changes or
 * into one-shot events on the subjects the screen observes. attachWebView puts the tab's view into
 * a container, detachWebView undoes the tab wiring, and a process-wide set of connected ids allows
 * at most one connected view model per tab id.
 */
package ai.syrania.browser.android.ui.browsertab

import app.tab.action.LoadUrlAction
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.ViewGroup
import android.graphics.Point
import androidx.lifecycle.viewModelScope
import app.bookmark2.BookmarkRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import app.ui.list.DimensionUtils
import app.download2.FileDownloadManager
import app.callbacks.FileDownloadHistoryRepository
import home.HomeUrl
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import sessions.sessionTypeFrom
import app.settings.AppSettingsModule
import app.browser.tab.BlankBrowserTab
import app.browser.tab.BrowserTab
import app.browser.tab.BrowserTabManager
import app.browser.tab.FlingDirection
import app.browser.tab.ScrollDirection
import app.browser.tab.SessionType
import app.browser.tab.TabManager
import app.browser.tab.TabStateListener
import app.browser.observers.BrowserTabFragmentArgs
import app.browser.observers.BrowserTabPreferenceListener
import app.browser.observers.BrowserTabStateConsumer
import app.browser.observers.ContentBlockCountUpdater
import app.browser.observers.FlagsStateAction
import app.browser.observers.NavigationStateAction
import app.thumbnails.ThumbnailStorage
import timber.log.Timber
import app.download.StateViewModel
import app.vpn2.VpnController

/**
 * sessionType, session and tab are the values resolved in create; the VPN controller is used only
 * in init and is not kept as a property.
 */
class BrowserTabViewModel(
    initialState: BrowserTabState,
    val sessionType: SessionType,
    val tabId: String,
    val session: TabManager,
    val tab: BrowserTab,
    private val browserTabManager: BrowserTabManager,
    val bookmarkRepository: BookmarkRepository,
    private val thumbnailStorage: ThumbnailStorage,
    val appSettingsManager: AppSettingsModule,
    val fileDownloadManager: FileDownloadManager,
    val fileDownloadHistoryManager: FileDownloadHistoryRepository,
    brabeVelManager: VpnController
) : StateViewModel<BrowserTabState>(initialState) {

    /**
     * Holds the coroutine that attaches the web view, so detachWebView can cancel it and reset it
     * to null.
     */
    var attachJob: Job? = null
    /**
     * Wall-clock time in ms of the last saved thumbnail. It starts at 0, so the first
     * refreshThumbnail call is never throttled.
     */
    private var lastThumbnailTime: Long = 0

    /**
     * A PublishSubject hands each event only to observers subscribed at that moment and does not
     * replay it, so the screen must subscribe before the events it needs are emitted. Anything
     * that must survive resubscription goes through setState instead.
     */
    val openTabEvents = PublishSubject.create<OnOpenOtherTabEventArgs>()
    val openBackgroundTabEvents = PublishSubject.create<OnOpenNewTabInBackgroundEventArgs>()
    val sessionChangeEvents = PublishSubject.create<Boolean>()
    val findResultEvents = PublishSubject.create<OnFindResultReceivedEventArgs>()
    val scrollEvents = PublishSubject.create<Point>()
    val popupBlockedEvents = PublishSubject.create<Unit>()
    val closeEvents = PublishSubject.create<Unit>()

    /** Downloads started from this tab and not finished yet: download id and file name. */
    val pendingDownloads = mutableListOf<Pair<Long, String?>>()

    /** Finished downloads seen by this tab: download id and file name. */
    val completedDownloads = mutableListOf<Pair<Long, String>>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Added to the tab in init and removed in detachWebView, so no tab callback reaches this view
     * model after detaching.
     */
    private inner class TabEventListener : TabStateListener {
        override fun onGesture(gesture: ScrollDirection) {
            // ScrollUp shows the toolbar and ScrollDown hides it. The when is used as a value, so
            // a new direction constant must be handled here before the code compiles.
            val showMenus = when (gesture) {
                ScrollDirection.ScrollUp -> true
                ScrollDirection.ScrollDown -> false
            }
            setState { copy(toolbarVisibleByGesture = showMenus) }
        }

        override fun onFling(gesture: FlingDirection) {
            // withState reads the current state synchronously. Flings change toolbar visibility
            // only while the page is stored as scrolled to the top; FlingUp then hides the toolbar
            // and FlingDown shows it.
            if (!withState(this@BrowserTabViewModel) { it.isScrollReachedToTop }) return
            val show = when (gesture) {
                FlingDirection.FlingUp -> false
                FlingDirection.FlingDown -> true
            }
            setState { copy(toolbarVisibleByGesture = show) }
        }

        override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
            // The web view passes the scroll deltas as the last two values.
            scrollEvents.onNext(Point(oldLeft, oldTop))
        }

        override fun onContentBlockCountChanged(count: Int) {
            // The count argument is not used; the reducer is given this view model instead.
            setState(ContentBlockCountUpdater(this@BrowserTabViewModel))
        }

        override fun onSwipeableChanged(
            topSwipeable: Boolean,
            leftSwipeable: Boolean,
            rightSwipeable: Boolean
        ) {
            setState {
                copy(
                    webViewTopSwipeable = topSwipeable,
                    webViewLeftSwipeable = leftSwipeable,
                    webViewRightSwipeable = rightSwipeable
                )
            }
        }

        // Scroll position changes re-read the scrolled-to-top and scrolled-beyond flags that
        // onFling relies on.
        override fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int) {
            refreshNavigationState()
        }

        override fun onTabSelected(tab: BrowserTab) {
            switchToOtherTab()
        }

        override fun onPageRenderedChanged(tab: BrowserTab, rendered: Boolean) {
            setState { copy(isPageRendered = rendered) }
        }

        override fun onChildTabCreated(tab: BrowserTab, newTabId: String) {
            // A tab created by this page is opened with animation, unlike the switches made in
            // switchToOtherTab.
            openTabEvents.onNext(OnOpenOtherTabEventArgs(newTabId, true))
        }

        override fun onNavigationStateChanged(tab: BrowserTab) {
            setState(NavigationStateAction(tab))
        }

        override fun onTabReloaded(tab: BrowserTab, visible: Boolean) {
            sessionChangeEvents.onNext(visible)
        }

        override fun onTabClosing() {
            closeEvents.onNext(Unit)
        }

        override fun onTranslationStarted(tab: BrowserTab) {
            // Progress is read from the tab at this moment rather than taken from the progress
            // flow subscribed in init.
            setState { copy(progress = tab.getProgress()) }
        }

        override fun onDesktopModeChanged(desktopMode: Boolean) {
            // Entering desktop mode hides the toolbar, and leaving it shows the toolbar again.
            setState { copy(toolbarVisibleByGesture = !desktopMode) }
        }

        override fun onFindResultReceived(
            tab: BrowserTab,
            activeMatchOrdinal: Int,
            numberOfMatches: Int,
            isDoneCounting: Boolean
        ) {
            // Each find result is both emitted, for observers that react to every update, and
            // stored in state. A screen that renders later still sees the latest ordinal and
            // count.
            findResultEvents.onNext(
                OnFindResultReceivedEventArgs(
                    activeMatchOrdinal,
                    numberOfMatches,
                    isDoneCounting
                )
            )
            setState {
                copy(
                    findActiveMatchOrdinal = activeMatchOrdinal,
                    findNumberOfMatches = numberOfMatches,
                    findDoneCounting = isDoneCounting
                )
            }
        }

        override fun onPopupBlocked(tab: BrowserTab) {
            popupBlockedEvents.onNext(Unit)
        }
    }

    private val tabListener = TabEventListener()

    var sessionSubscriptions = mutableSetOf<Pair<Long, String>>()
    var tabSubscriptions = mutableSetOf<Pair<Long, String>>()

    private var connected = false
    private val uiSettingsListener: SharedPreferences.OnSharedPreferenceChangeListener =
        BrowserTabPreferenceListener(this, 0)
    private val developerSettingsListener: SharedPreferences.OnSharedPreferenceChangeListener =
        BrowserTabPreferenceListener(this, 1)
    private val sharedSettingsListener: SharedPreferences.OnSharedPreferenceChangeListener =
        BrowserTabPreferenceListener(this, 2)

    init {
        // The id set is shared by every instance in the process. A second view model for the same
        // tab id fails here until the first one's detachWebView removes the id.
        if (tabId in connectedTabIds) {
            throw Exception("Same ViewModel found for tabId: $tabId")
        }
        // The same URL flow has two subscriptions. The first sees every change; the second
        // receives a value only after 100 ms without a newer one, so a burst of changes reaches it
        // once. detachWebView ends both, together with the progress subscription.
        tab.getUrlFlow()
            .subscribe(BrowserTabStateConsumer(this, 0))
            .addTo(compositeDisposable)
        tab.getUrlFlow()
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe(BrowserTabStateConsumer(this, 1))
            .addTo(compositeDisposable)
        tab.getProgressFlow()
            .subscribe(BrowserTabStateConsumer(this, 2))
            .addTo(compositeDisposable)
        tab.addTabListener(tabListener)
        // The session's created, closed and restored tab events share one consumer. This
        // subscription and the VPN one use disposeOnClear rather than compositeDisposable, so
        // detachWebView does not dispose them.
        Observable
            .merge(
                session.tabCreatedEvents,
                session.tabClosedEvents,
                session.tabRestoredEvents
            )
            .subscribe(BrowserTabStateConsumer(this, 3))
            .disposeOnClear()
        // The tab counts as connected only after every subscription above is set up. detachWebView
        // checks this flag, so its cleanup runs once.
        connectedTabIds.add(tabId)
        connected = true
        Timber.d("connect to the tab: $tabId")
        appSettingsManager.uiSettings.preferences
            .registerOnSharedPreferenceChangeListener(uiSettingsListener)
        // The content-block setting is read by the same reducer as the UI settings.
        appSettingsManager.webViewSettings.preferences
            .registerOnSharedPreferenceChangeListener(uiSettingsListener)
        appSettingsManager.developerSettings.preferences
            .registerOnSharedPreferenceChangeListener(developerSettingsListener)
        appSettingsManager.sharedSettings.preferences
            .registerOnSharedPreferenceChangeListener(sharedSettingsListener)
        brabeVelManager.getRunningState()
            .subscribe(BrowserTabStateConsumer(this, 4))
            .disposeOnClear()
    }

    private fun refreshNavigationState() {
        // The second flag is true once the page's bottom edge is within MAX_TAB_WIDTH pixels.
        setState(FlagsStateAction(tab.isScrolledToTop(), tab.isScrolledBeyond(MAX_TAB_WIDTH)))
    }

    fun saveThumbnail(bitmap: Bitmap) {
        // Thumbnails are stored under the tab's own id, the same key that getThumbnail reads.
        thumbnailStorage.setThumbnail(tab.getId(), bitmap)
    }

    fun releaseTab() {
        tab.reload()
    }

    fun setLoadingState(loading: Boolean) {
        setState { copy(isHomeFeedLoading = loading) }
    }

    /** While the home feed's shortcuts are being edited, pull-to-refresh is off. */
    fun setEditingState(editMode: Boolean) {
        setState { copy(isHomeFeedReloadable = !editMode) }
    }

    fun updateToolbarHidden(hidden: Boolean) {
        // Sets the same flag that scroll and fling gestures drive, so whichever of them runs last
        // decides visibility.
        setState { copy(toolbarVisibleByGesture = !hidden) }
    }

    fun showToolbar() {
        setState { copy(toolbarVisibleByGesture = true) }
    }

    fun clearErrorState() {
        setState { copy(pageError = false, pageErrorReason = null) }
    }

    fun getThumbnail(): Bitmap? {
        return thumbnailStorage.getThumbnail(tab.getId())
    }

    // Opens the parent tab if it still exists, otherwise another tab of the session or a new blank one
    fun switchToOtherTab() {
        // The lookup key is the tab's display URL, or an empty string when it has none. A match is
        // opened without animation.
        val sameTab = session.findTab(tab.getDisplayUrl() ?: "")
        if (sameTab != null) {
            openTab(sameTab.getId(), false)
            return
        }
        // Otherwise the first session tab with a different id is taken. With none left, addTab
        // creates one, so there is always a tab to switch to.
        val newTabId = session.getAllTabs().filter { it.getId() != tabId }.firstOrNull()
            ?: session.addTab()
        openTab(newTabId.getId(), false)
    }

    override fun onCleared() {
        super.onCleared()
        // detachWebView returns early when the tab is already detached, so calling it again here
        // does nothing further.
        detachWebView()
        // These unregistrations mirror the registrations in init, including both stores that share
        // uiSettingsListener. Any registration added there needs a matching removal here.
        appSettingsManager.uiSettings.preferences
            .unregisterOnSharedPreferenceChangeListener(uiSettingsListener)
        appSettingsManager.webViewSettings.preferences
            .unregisterOnSharedPreferenceChangeListener(uiSettingsListener)
        appSettingsManager.developerSettings.preferences
            .unregisterOnSharedPreferenceChangeListener(developerSettingsListener)
        appSettingsManager.sharedSettings.preferences
            .unregisterOnSharedPreferenceChangeListener(sharedSettingsListener)
    }

    fun attachWebView(containerViewGroup: ViewGroup) {
        // Runs in viewModelScope, so clearing the view model cancels it. The tab is made active
        // first, then the wait for its navigation state runs on the IO dispatcher so the main
        // thread is not blocked.
        attachJob = viewModelScope.launch {
            browserTabManager.setActiveTab(tab.getId())
            // Blocks until the tab is ready to be attached
            withContext(Dispatchers.IO) { tab.getNavigationState().blockingAwait() }
            // If detachWebView cancels the job during the wait, withContext throws when it returns
            // and the tab is not attached. blockingAwait itself is not interrupted.
            tab.attachToContainer(containerViewGroup)
            // Pushes the navigation state and scroll flags straight after attaching instead of
            // waiting for the next callbacks.
            setState(NavigationStateAction(tab))
            refreshNavigationState()
        }
    }

    fun detachWebView() {
        // Only the first call removes the id, the listener and the subscriptions.
        if (!connected) return
        connected = false
        Timber.d("disconnected from the tab: $tabId")
        connectedTabIds.remove(tabId)
        tab.removeTabListener(tabListener)
        // Ends the URL and progress subscriptions from init. Anything added to a disposed
        // composite afterwards is disposed at once.
        compositeDisposable.dispose()
        attachJob?.cancel()
        attachJob = null
    }

    fun openTab(tabId: String, animate: Boolean) {
        openTabEvents.onNext(OnOpenOtherTabEventArgs(tabId, animate))
    }

    fun getTitle(): String {
        // Returns the title flow's current value, or an empty string when it holds none.
        return tab.getTitleFlow().value ?: ""
    }

    fun getUrl(): String {
        return tab.getUrlFlow().value ?: ""
    }

    fun isIncognito(): Boolean {
        return sessionType.isSecret
    }

    fun loadUrl(url: String, isRedirect: Boolean) {
        tab.navigateTo(url, isRedirect)
    }

    fun openNewTabInBackground(url: String) {
        // The new tab receives this tab's id and a LoadUrlAction for the URL. Only an event is
        // emitted, so the current tab stays in front.
        val newTab = session.addTab(tab.getId(), LoadUrlAction(url))
        openBackgroundTabEvents.onNext(OnOpenNewTabInBackgroundEventArgs(newTab.getId()))
    }

    fun refreshThumbnail() {
        val currentTime = System.currentTimeMillis()
        // Allows at most one save per 350 ms. With the last save at 10000 ms, a call at 10350 is
        // skipped and a call at 10351 goes ahead.
        if (currentTime - lastThumbnailTime <= 350) {
            Timber.d("Skipping refreshing thumbnail")
            return
        }
        // A null thumbnail returns without saving and without moving lastThumbnailTime, so the
        // next call tries again.
        saveThumbnail(tab.getThumbnail() ?: return)
        lastThumbnailTime = System.currentTimeMillis()
        Timber.d("Thumbnail is refreshed")
    }

    companion object : MvRxViewModelFactory<BrowserTabViewModel, BrowserTabState> {

        /**
         * Computed once and shared by all instances; refreshNavigationState passes it to
         * isScrolledBeyond.
         */
        private val MAX_TAB_WIDTH = DimensionUtils.toPixels(1, 320f)
        /**
         * Holds the ids of tabs that have a connected view model. init checks it and adds the id;
         * detachWebView removes it.
         */
        private val connectedTabIds: MutableSet<String> = mutableSetOf()

        /**
         * Returning null leaves the initial state to MvRx's default creation. create then
         * overwrites the fields listed below from the live tab and settings.
         */
        override fun initialState(viewModelContext: ViewModelContext) = null

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: BrowserTabState): BrowserTabViewModel {
            // Dependencies come from Koin through the activity. by inject() resolves each one
            // lazily on first use, which here is the constructor call below.
            val sessionManager: BrowserTabManager by viewModelContext.activity.inject()
            val bookmarkManager: BookmarkRepository by viewModelContext.activity.inject()
            val thumbnailStorage: ThumbnailStorage by viewModelContext.activity.inject()
            val appSettingsManager: AppSettingsModule by viewModelContext.activity.inject()
            val fileDownloadManager: FileDownloadManager by viewModelContext.activity.inject()
            val fileDownloadHistoryManager: FileDownloadHistoryRepository by viewModelContext.activity.inject()
            val brabeVelManager: VpnController by viewModelContext.activity.inject()

            val args = viewModelContext.args<BrowserTabFragmentArgs>()
            val sessionType = sessionTypeFrom(args.tabId)
            val session = sessionManager.getSessionTabs(sessionType)
            // A tab id missing from its session is logged and replaced by a BlankBrowserTab with
            // that id, so the view model is still built with a non-null tab.
            val tab = session.findTab(args.tabId) ?: let {
                Timber.w("Can't find a tab with id: $sessionType/${args.tabId}")
                BlankBrowserTab(sessionType, args.tabId)
            }
            // A tab with no URL yet gets an empty string, and one with no progress value gets -1.
            // isHomeFeed comes from checking that URL with HomeUrl.
            val url = tab.getUrlFlow().value ?: ""
            val isHomeTab = HomeUrl.isHomeUrl(url)

            return BrowserTabViewModel(
                state.copy(
                    currentUrl = url,
                    progress = tab.getProgressFlow().value ?: -1,
                    aliveTabCount = session.getTabCount(),
                    isHomeFeed = isHomeTab,
                    toolbarVisibleByGesture = true,
                    siteBookmarkId = null,
                    isFindInPageActive = false,
                    isDesktopMode = tab.isDesktopUserAgent,
                    autoHideToolbar = appSettingsManager.uiSettings.autoHideToolbar,
                    contentBlockEnabled = appSettingsManager.webViewSettings.contentBlockEnabled
                ),
                sessionType,
                args.tabId,
                session,
                tab,
                sessionManager,
                bookmarkManager,
                thumbnailStorage,
                appSettingsManager,
                fileDownloadManager,
                fileDownloadHistoryManager,
                brabeVelManager
            )
        }

        /**
         * Asks the screen to open tabId. animate is false for switchToOtherTab and true for tabs
         * created by the page.
         */
        data class OnOpenOtherTabEventArgs(val tabId: String, val animate: Boolean)

        data class OnFindResultReceivedEventArgs(
            val activeMatchOrdinal: Int,
            val numberOfMatches: Int,
            val isDoneCounting: Boolean
        )

        data class OnOpenNewTabInBackgroundEventArgs(val tabId: String)
    }
}
