/*
 * Owns one session type's tabs, keyed by id, and builds them through the factory. Each registered
 * tab's title flow feeds a CallbackDispatcher through a subscription kept under the tab's id.
 * Closing happens in two ways. closeTab destroys a tab at once and emits it on tabClosedEvents.
 * markTabsForClose only hides tabs from findTab, getTabIds and getOpenTabs until closePendingTabs
 * destroys them. getTabById and getAllTabs still return hidden tabs. addTab emits on
 * tabCreatedEvents; a tab restored from saved data emits nothing.
 */
package app.browser.tab

import app.bookmark2.CallbackDispatcher
import app.tab.action.NoOpAction
import app.tab.action.TabAction
import app.tab.action.TabInvokeAction
import app.tabs.BrowserTabSavedData
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject

class TabManager(
    val sessionContext: TabFactory,
    val sessionType: SessionType
) : TabCollection {
    val tabCreatedEvents = PublishSubject.create<BrowserTab>()
    var tabClosedEvents = PublishSubject.create<BrowserTab>()
    val tabRestoredEvents = PublishSubject.create<BrowserTab>()
    val tabsChangedEvents = PublishSubject.create<Unit>()

    override fun getSession(isIncognito: Boolean): BrowserWebView {
        return sessionContext.createSession(isIncognito)
    }

    override fun createChildTab(parentId: String, initializer: TabAction): BrowserTab {
        return addTab(parentId, initializer)
    }

    /**
     * Looks up through tabsMap, so a tab already marked for close can still be closed here. Its id
     * then stays in the pending set and is skipped later. An unknown id does nothing.
     */
    override fun closeTab(tabId: String) {
        getTabById(tabId)?.let { tab ->
            destroyTab(tab)
            tabClosedEvents.onNext(tab)
        }
    }

    val tabFlags = TabFlagStore()
    val tabsMap: MutableMap<String, BrowserTab> = mutableMapOf()
    val tabSubscriptions = HashMap<String, Disposable>()
    var activeTabId: String? = null
    /**
     * Ids hidden from the open-tab views; they stay in tabsMap until closePendingTabs runs. No
     * tabClosedEvents are emitted for them.
     */
    val pendingCloseTabIds = mutableSetOf<String>()

    /**
     * Example: pending {a, b} where b was already closed; a is destroyed, b is skipped, and the
     * set ends up empty.
     */
    fun closePendingTabs() {
        pendingCloseTabIds.forEach { tabId ->
            val tab = getTabById(tabId)
                ?: return@forEach
            destroyTab(tab)
        }
        pendingCloseTabIds.clear()
    }

    fun destroyTab(tab: BrowserTab) {
        // The title subscription is disposed first, so the dispatcher gets no further titles from
        // a destroyed tab. The tab is not removed from the pending set.
        tabSubscriptions.remove(tab.getId())?.dispose()
        tabsMap.remove(tab.getId())
        tab.onDestroy()
    }

    fun findTab(id: String): BrowserTab? {
        if (pendingCloseTabIds.contains(id)) return null
        return tabsMap[id]
    }

    fun getTabCount(): Int = getTabIds().size

    fun getTabIds(): List<String> =
        tabsMap.keys.filter { !pendingCloseTabIds.contains(it) }

    fun getTabById(id: String): BrowserTab? = tabsMap[id]

    /**
     * Throws NoSuchElementException when every tab is pending or no tab exists.
     */
    fun getLastTab(): BrowserTab = getOpenTabs().last()

    fun getOpenTabs(): List<BrowserTab> {
        // Every id comes from tabsMap's keys, so each lookup finds a tab.
        return getTabIds().map { tabsMap[it]!! }
    }

    fun getAllTabs(): Collection<BrowserTab> = tabsMap.values

    fun registerTab(tab: BrowserTab) {
        // A duplicate id throws before the map or any subscription changes.
        if (tabsMap.containsKey(tab.getId())) {
            throw Exception("duplicated tab id: ${tab.getId()}")
        }
        tabsMap[tab.getId()] = tab
        // Stored under the id so destroyTab can dispose it; an error in the title flow goes to
        // RxJava's missing-error handler.
        tabSubscriptions[tab.getId()] =
            tab.getTitleFlow().subscribe(
                CallbackDispatcher(this@TabManager, tab),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
    }

    /**
     * Re-creates a tab saved on disk under its saved id and registers it; nothing is run on the
     * restored tab.
     */
    fun registerTab(saved: BrowserTabSavedData): BrowserTab {
        val tab = sessionContext.createTab(
            this@TabManager,
            sessionType,
            saved.parentId,
            NoOpAction,
            tabFlags,
            saved
        )
        registerTab(tab)
        return tab
    }

    /**
     * Ids with no tab are ignored; tabsChangedEvents fires once even when nothing was marked.
     */
    fun markTabsForClose(tabIds: Set<String>) {
        tabIds.forEach { tabId ->
            tabsMap[tabId]?.let {
                pendingCloseTabIds += tabId
            }
        }
        tabsChangedEvents.onNext(Unit)
    }

    fun addTab(
        parentId: String? = null,
        initializer: TabAction = TabInvokeAction
    ): BrowserTab {
        val newTab = sessionContext.createTab(
            this@TabManager,
            sessionType,
            parentId,
            initializer,
            tabFlags,
            saved = null
        )
        registerTab(newTab)
        // The event is emitted after registration, so subscribers can already find the tab by id.
        tabCreatedEvents.onNext(newTab)
        return newTab
    }
}
