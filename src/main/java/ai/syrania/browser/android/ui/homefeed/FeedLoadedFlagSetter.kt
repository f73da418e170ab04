/*
 * Returns a copy of the feed state with resetScrollPosition set, leaving every other field as it
 * was.
 */
package ai.syrania.browser.android.ui.homefeed

internal object FeedLoadedFlagSetter : Function1<HomeFeedViewState, HomeFeedViewState> {

    override fun invoke(state: HomeFeedViewState): HomeFeedViewState =
        state.copy(resetScrollPosition = true)

}
