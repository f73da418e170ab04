package app.browser.tab

/** Combines lifecycle, navigation, and gesture callbacks for a tab. */
interface TabStateListener {
    /** Called when the current gesture direction changes. */
    fun onGesture(gesture: ScrollDirection) {}
    /** Called when a fling is detected. */
    fun onFling(gesture: FlingDirection) {}
    /** Called when the WebView scroll position changes. */
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    /** Called when the number of requests blocked on the page changes. */
    fun onContentBlockCountChanged(count: Int)
    /** Called when the WebView's swipe flags change: pull from the top, swipe from the left or right edge. */
    fun onSwipeableChanged(topSwipeable: Boolean, leftSwipeable: Boolean, rightSwipeable: Boolean)
    /** Called on every WebView scroll with its position and its change, and with no change at page start. */
    fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int)
    /** Called when the tab blocks a popup that the page opened without a user gesture. */
    fun onPopupBlocked(tab: BrowserTab)
    /** Called with each find-in-page result: the active match, the match count and whether counting is done. */
    fun onFindResultReceived(tab: BrowserTab, activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean)
    /** Called when the active browser tab changes. */
    fun onTabSelected(tab: BrowserTab)
    /** Called when the page becomes rendered, or stops being so as another load begins. */
    fun onPageRenderedChanged(tab: BrowserTab, rendered: Boolean)
    /** Called when the page opened a new window, with the id of the child tab made for it. */
    fun onChildTabCreated(tab: BrowserTab, newTabId: String) {}
    /** Called when the tab's back/forward availability or its page error changes. */
    fun onNavigationStateChanged(tab: BrowserTab)
    /** Called after refresh reloads the page (the menu's refresh), with its argument. */
    fun onTabReloaded(tab: BrowserTab, hidden: Boolean)
    /** Called when the tab's window is closed (BrowserChromeClient.onCloseWindow), just before the tab closes. */
    fun onTabClosing()
    /** Called when the tab has started loading the translation of its page. */
    fun onTranslationStarted(tab: BrowserTab)
    /** Called when the tab switches between desktop and mobile mode. */
    fun onDesktopModeChanged(isDesktopMode: Boolean)
}
