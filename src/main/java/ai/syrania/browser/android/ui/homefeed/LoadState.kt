/*
 * Values held in HomeFeedViewState.loadingState: first load, load more, or idle.
 */
package ai.syrania.browser.android.ui.homefeed

enum class LoadState {
    First,
    LoadMore,
    Idle
}
