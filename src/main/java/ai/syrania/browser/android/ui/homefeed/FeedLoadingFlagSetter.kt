/*
 * Returns a copy of the feed state with error set to true.
 */
package ai.syrania.browser.android.ui.homefeed

internal object FeedLoadingFlagSetter : Function1<HomeFeedViewState, HomeFeedViewState> {

    override fun invoke(state: HomeFeedViewState): HomeFeedViewState =
        state.copy(error = true)

}
