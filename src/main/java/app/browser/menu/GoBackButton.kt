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
 * Shown only while the tab held at construction can navigate back; visibility follows that tab's
 * navigation events.
 */
class GoBackButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext, R.drawable.ic_back, R.string.menu_goBackBtn) {

    /**
     * The tab is fixed at construction; a later tab switch is not followed.
     */
    private val tabs: BrowserTab = buttonContext.menuLogger.getNavigationState()
    private var canGoBack: Boolean = tabs.canNavigateBack()

    @Suppress("EmptyFunctionBlock")
    private val tabListener = object : TabStateListener {
        override fun onNavigationStateChanged(tab: BrowserTab) {
            // The cast assumes every tab sent to this listener is a BrowserTabImpl, otherwise it
            // throws ClassCastException.
            val canGoBackUpdated = (tab as BrowserTabImpl).canGoBack
            // The menu is re-rendered only when the flag actually flips.
            if (canGoBack != canGoBackUpdated) {
                canGoBack = canGoBackUpdated
                dispatchAction()
            }
        }

        override fun onProgressChanged(progress: Int, incrementalProgress: Int, visualStateProgress: Int, progressTotalProgressChange: Int) {}
        override fun onTitleChanged(tab: BrowserTab, title: Int, icon: Int, isVisible: Boolean) {}
        override fun onTabUpdated(tab: BrowserTab) {}
        override fun onThemeColorChanged(color: Int) {}
        override fun onStatusChanged(isExpanded: Boolean, isLoading: Boolean, isRunning: Boolean) {}
        override fun onTabAttached(tab: BrowserTab) {}
        override fun onPageLoadChanged(tab: BrowserTab, finished: Boolean) {}
        override fun onSafetyChecked(tab: BrowserTab, isMalware: Boolean) {}
        override fun onTabsCleared() {}
        override fun onTabDetached(tab: BrowserTab) {}
        override fun onTabCountChanged(isAdded: Boolean) {}
        override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    init {
        tabs.addListener(tabListener)
    }

    override fun isVisibleOnMenu(): Boolean = canGoBack

    override suspend fun executeAction() {
        tabs.goBack()
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.previous_btn).send()
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        // The listener must be removed, or the tab keeps this button alive and keeps calling it.
        tabs.removeListener(tabListener)
    }
}
