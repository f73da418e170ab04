package app.browser.tab

/** Dispatches a find-in-page result with the current tab state. */
class FindResultNotifier(val source: BrowserTab2, val activeMatchOrdinal: Int, val numberOfMatches: Int, val isDoneCounting: Boolean) : (TabStateListener) -> Unit {
    override fun invoke(listener: TabStateListener) {
        // Reads the tab at call time, not when the notifier was built.
        val tab = source.self
        listener.onFindResultReceived(tab, activeMatchOrdinal, numberOfMatches, isDoneCounting)
    }
}
