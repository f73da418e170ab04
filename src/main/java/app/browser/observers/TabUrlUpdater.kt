package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

internal class TabUrlUpdater(
    private val url: String,
    private val isLoading: Boolean
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState {
        // A new URL always clears the error page flag, so a page that failed before can load
        // again.
        // Loading is kept as progress: 0 while loading, 100 when done.
        return state.copy(currentUrl = url, progress = if (isLoading) 0 else 100, pageError = false)
    }
}
