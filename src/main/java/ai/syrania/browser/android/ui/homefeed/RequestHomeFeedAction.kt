/*
 * Requests one page of the home feed in the background. The state captured at call time is handed
 * to both handlers, so results are merged against that snapshot. The request's disposable is
 * registered with the view model.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.services.apiservice.apis.homeFeedBest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class RequestHomeFeedAction(
    private val page: Int,
    private val group: Int,
    private val viewModel: HomeFeedViewModel,
    private val forceRefresh: Boolean,
    private val reset: Boolean
) : (HomeFeedViewState) -> Unit {

    override fun invoke(state: HomeFeedViewState) {
        Timber.d("requestHomeFeed: page: $page, group: $group")

        val disableCacheForTest = state.disableCacheForTest

        viewModel.apiService
            .homeFeedBest(page, group, forceRefresh, disableCacheForTest, viewModel.appSettingsManager.developerSettings.useAdsOnHomeFeed)
            .subscribeOn(Schedulers.io())
            .run { subscribeBy(FeedLoadErrorHandler(viewModel, state), HomeFeedLoadedHandler(reset, state, page, group, viewModel)) }
            .also(viewModel::addDisposable)
    }

}
