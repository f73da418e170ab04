/*
 * View model behind the tabs list. Its factory builds the first state from the fragment args,
 * loading tab items for the initial session type. Every tab operation goes through
 * getTabCollection, which picks the tab manager for the state's current session type. observeTabs
 * merges that collection's four event streams into one subscription held in compositeDisposable.
 * addNewTab, selectTab and observeTabs all clear compositeDisposable first, so at most one such
 * subscription is active.
 */
package ai.syrania.browser.android.ui.tabs

import io.reactivex.Observable
import app.download.StateViewModel
import io.reactivex.disposables.CompositeDisposable
import app.settings.controller.TabsObserver
import app.browser.tab.BrowserTabManager
import app.browser.tab.SessionType
import app.browser.tab.TabManager
import org.koin.android.ext.android.getKoin
import com.airbnb.mvrx.withState
import app.tabs.ui.TabItem
import app.tabs.ui.TabsFragmentArgs
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class TabsViewModel(initialState: TabsState,
                    val browserTabManager: BrowserTabManager)
    : StateViewModel<TabsState>(initialState) {

    /**
     * Set by the host; it is called with the tab id and animate flag only when selectTab finds the
     * tab.
     */
    var onTabSelected: ((tabId: String, animate: Boolean) -> Unit)? = null
    var activeTabId: String? = null
    val compositeDisposable = CompositeDisposable()

    companion object: MvRxViewModelFactory<TabsViewModel, TabsState> {
        override fun initialState(viewModelContext: ViewModelContext): TabsState? {
            // Returning null keeps the default state, which create then fills in from the args.
            return null
        }

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: TabsState): TabsViewModel? {
            val activity = viewModelContext.activity
            // Resolved once from Koin and shared by the item build and the view model.
            val browserTabManager: Lazy<BrowserTabManager> = lazy {
                activity.getKoin().get(BrowserTabManager::class, null, null)
            }
            // Args must be TabsFragmentArgs; any other value makes the cast throw.
            val args = viewModelContext.args as TabsFragmentArgs
            val initialState = state.copy(
                    currentSessionType = args.initialSessionType,
                    tabItems = buildTabItems(browserTabManager.value, args.initialSessionType))
            return TabsViewModel(initialState, browserTabManager.value)
        }

        fun buildTabItems(browserTabManager: BrowserTabManager, sessionType: SessionType): List<TabItem> {
            // A null title shows as an empty string; the tab id fills both the first and third
            // arguments.
            return browserTabManager.getSessionTabs(sessionType).getOpenTabs().map { tab ->
                TabItem(tab.getId(), tab.getTitle() ?: "", tab.getId())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun clearTabCollection() = getTabCollection().closePendingTabs()

    fun addNewTab() {
        // Clearing drops the tab event subscription; observeTabs must be called again for updates
        // to resume.
        compositeDisposable.clear()
        getTabCollection().let { tabs ->
            selectTab(tabs.addTab().getId(), false)
        }
    }

    /**
     * Pending tabs are closed before the lookup, so they close even when the id is unknown and
     * false is returned.
     */
    fun selectTab(tabId: String, animate: Boolean): Boolean {
        compositeDisposable.clear()
        clearTabCollection()
        getTabCollection().getTabById(tabId)?.let { tab ->
            activeTabId = tab.getId()
            onTabSelected?.invoke(tab.getId(), animate)
            // Returns from selectTab itself, because let is inline.
            return true
        }
        return false
    }

    fun getTabCollection(): TabManager =
            browserTabManager.getSessionTabs(withState(this) { it.currentSessionType })

    fun updateTabItems() {
        setState {
            // The reducer rebuilds the items for the session type of the latest state.
            copy(tabItems = buildTabItems(browserTabManager, currentSessionType))
        }
    }

    fun observeTabs() {
        compositeDisposable.clear()
        // with yields the Disposable from subscribe, which also stores in compositeDisposable.
        with(getTabCollection()) {
            Observable.merge(
                    tabsChangedEvents,
                    tabRestoredEvents,
                    tabClosedEvents,
                    tabCreatedEvents
            ).subscribe(TabsObserver(this@TabsViewModel))
        }.also { compositeDisposable.add(it) }
    }
}
