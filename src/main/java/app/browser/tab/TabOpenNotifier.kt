package app.browser.tab

/** Dispatches a scroll callback with the current tab state. */
class TabOpenNotifier(val source: BrowserTab2, val anchorX: Int, val anchorY: Int, val animate: Boolean) : (TabStateListener) -> Unit {
    override fun invoke(listener: TabStateListener) {
        // Reads the tab at call time, not when the notifier was built.
        val tab = source.self
        listener.onFindResultReceived(tab, anchorX, anchorY, animate)
    }
}
