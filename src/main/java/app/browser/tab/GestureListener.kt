package app.browser.tab

/** Receives normalized gesture and scroll callbacks from a tab. */
interface GestureListener {
    /** Called when a fling is detected. */
    fun onFling(direction: FlingDirection)
    /** Called when the WebView scroll position changes. */
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    /** Called when the current gesture direction changes. */
    fun onGesture(direction: ScrollDirection)
    /** Called when the swipe flags change (pull from the top, left edge, right edge). */
    fun onSwipeableChanged(topSwipeable: Boolean, leftSwipeable: Boolean, rightSwipeable: Boolean)
    /** Called with the scroll position and its change on each scroll (no change at page start). */
    fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int)
}
