package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel

// Reducers that BrowserTabStateConsumer hands to the view model for the tab's flows.

/** A new URL of the tab; isHomeFeed tells whether it is the home page. */
class UrlStateUpdate(
    private val url: String,
    private val isHomeFeed: Boolean
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState =
        state.copy(currentUrl = url, isHomeFeed = isHomeFeed)
}

/** Re-reads the session's tab count after a tab was created, closed or restored. */
class RefreshStateUpdate(
    private val model: BrowserTabViewModel
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState =
        state.copy(aliveTabCount = model.session.getTabCount())
}

/** The VPN's running state. */
class LoadingStateUpdate(
    private val running: Boolean
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState =
        state.copy(brabeVelEnabled = running)
}

/** The bookmark id found for the page; an empty id means the page is not bookmarked. */
class ResolvedValueStateUpdate(
    private val bookmarkId: String
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState =
        state.copy(siteBookmarkId = bookmarkId.ifEmpty { null })
}

/** The find-in-page keyword. */
class TextStateUpdate(
    private val keyword: String
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState =
        state.copy(findKeyword = keyword)
}
