package app.browser.tab

/** Receives normalized gesture and scroll callbacks from a tab. */
interface GestureListener {
    /** Called when a fling is detected. */
    fun onFling(direction: FlingDirection)
    /** Called when the WebView scroll position changes. */
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    /** Called when the current gesture direction changes. */
    fun onGesture(direction: ScrollDirection)
    /** Called when navigation capabilities or loading state change. */
    fun onNavigationStateChanged(canGoBack: Boolean, canGoForward: Boolean, isLoading: Boolean)
    /** Called when the visible viewport size changes. */
    fun onViewportChanged(x: Int, y: Int, width: Int, height: Int)
}
