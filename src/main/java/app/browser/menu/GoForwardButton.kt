package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import app.browser.tab.BrowserTab
import app.tabs.BrowserTabImpl
import app.browser.tab.TabStateListener

/**
 * Mirror of GoBackButton for forward navigation; it is visible only while the tab held at
 * construction can go forward.
 */
class GoForwardButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_forward, R.string.menu_goForwardBtn) {

    private val tabs: BrowserTab = buttonContext.menuLogger.getNavigationState()
    private var canGoForward: Boolean = tabs.canNavigateForward()

    @Suppress("EmptyFunctionBlock")
    private val tabListener = object : TabStateListener {
        override fun onProgressChanged(progress: Int, incrementalProgress: Int, visualStateProgress: Int, progressTotalProgressChange: Int) {}
        override fun onTitleChanged(tab: BrowserTab, title: Int, icon: Int, isVisible: Boolean) {}
        override fun onTabUpdated(tab: BrowserTab) {}
        override fun onThemeColorChanged(color: Int) {}
        override fun onStatusChanged(isExpanded: Boolean, isLoading: Boolean, isRunning: Boolean) {}
        override fun onTabAttached(tab: BrowserTab) {}
        override fun onPageLoadChanged(tab: BrowserTab, finished: Boolean) {}
        override fun onNavigationStateChanged(tab: BrowserTab) {
            // The cast assumes every tab sent to this listener is a BrowserTabImpl, otherwise it
            // throws ClassCastException.
            val canGoForwardUpdate = (tab as BrowserTabImpl).canGoForward
            // The menu is re-rendered only when the flag actually flips.
            if (canGoForward != canGoForwardUpdate) {
                canGoForward = canGoForwardUpdate
                dispatchAction()
            }
        }
        override fun onSafetyChecked(tab: BrowserTab, isMalware: Boolean) {}
        override fun onTabsCleared() {}
        override fun onTabDetached(tab: BrowserTab) {}
        override fun onTabCountChanged(isAdded: Boolean) {}
        override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    init {
        tabs.addListener(tabListener)
    }

    override fun isVisibleOnMenu(): Boolean = canGoForward

    override suspend fun executeAction() {
        tabs.goForward()
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.next_btn).send()
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        // The listener must be removed, or the tab keeps this button alive and keeps calling it.
        tabs.removeListener(tabListener)
    }
}
