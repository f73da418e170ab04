package app.tabs.actions

import app.browser.tab.TabManager
import io.reactivex.Completable

/**
 * Closes the given tabs of one session in a way that can be undone: perform only marks them for
 * close (hidden from the list), undo brings them back, and the manager destroys them for good on
 * its next closePendingTabs.
 */
class TabCloseAction(
    val tabManager: TabManager,
    val tabIds: List<String>
) {
    fun perform(): Completable = Completable.fromAction {
        tabManager.markTabsForClose(tabIds.toSet())
    }

    fun undo() {
        tabManager.pendingCloseTabIds.removeAll(tabIds)
        tabManager.tabsChangedEvents.onNext(Unit)
    }
}
