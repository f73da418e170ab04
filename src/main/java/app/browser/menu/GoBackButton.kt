/*
 * Menu button that navigates the tab back and is shown only while the tab has back history. The
 * tab is taken from the controller once at construction and its back state is cached. A
 * TabStateListener registered in init refreshes that cache on navigation changes.
 * disposeSubscriptions removes the listener, so it must be called for the button to stop tracking
 * the tab.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import app.browser.tab.BrowserTab
import app.browser.tab.TabStateListener

class GoBackButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_back, R.string.menu_goBackBtn) {

    /**
     * Fixed at construction: if the controller later returns another tab, this button still tracks
     * and navigates this one.
     */
    private val tabs: BrowserTab = buttonContext.tabController.getTab()
    private var canGoBack: Boolean = tabs.hasBackStack()

    @Suppress("EmptyFunctionBlock")
    private val tabListener = object : TabStateListener {
        // The tab reports a change of its back/forward availability through onNavigationStateChanged.
        override fun onNavigationStateChanged(tab: BrowserTab) {
            val canGoBackUpdated = tab.hasBackStack()
            // dispatchAction runs only when the value flips, for example false to true after the
            // first link is followed, not on every navigation event.
            if (canGoBack != canGoBackUpdated) {
                canGoBack = canGoBackUpdated
                dispatchAction()
            }
        }
        // Every other callback is ignored; only navigation changes affect visibility.
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}
        override fun onContentBlockCountChanged(count: Int) {}
        override fun onSwipeableChanged(topSwipeable: Boolean, leftSwipeable: Boolean, rightSwipeable: Boolean) {}
        override fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int) {}
        override fun onPopupBlocked(tab: BrowserTab) {}
        override fun onFindResultReceived(tab: BrowserTab, activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {}
        override fun onPageRenderedChanged(tab: BrowserTab, rendered: Boolean) {}
        override fun onTabSelected(tab: BrowserTab) {}
        override fun onTabReloaded(tab: BrowserTab, hidden: Boolean) {}
        override fun onTabClosing() {}
        override fun onTranslationStarted(tab: BrowserTab) {}
        override fun onDesktopModeChanged(isDesktopMode: Boolean) {}
    }

    init {
        tabs.addTabListener(tabListener)
    }

    override fun isVisibleOnMenu(): Boolean = canGoBack

    override suspend fun executeAction() {
        tabs.goBack()
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.previous_btn).send()
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        tabs.removeTabListener(tabListener)
    }
}
