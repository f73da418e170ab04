package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.apis.fetchCategoryFeedItems
import ai.syrania.browser.android.services.apiservice.models.toFeedList
import ai.syrania.browser.android.ui.homefeed.LoadState
import app.feed.FeedLayoutRegistry
import com.airbnb.mvrx.withState
import ids.BundleBuilder
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.AppLog

/**
 * Fetches one page of the view model's category feed. The page's feeds replace the shown ones when
 * [replace] is set and are appended otherwise. Only the newest request may change the state, so an
 * answer that arrives after a later request is dropped.
 */
internal class FetchFeedAction(
    private val viewModel: CategoryFeedViewModel,
    private val page: Int,
    private val replace: Boolean,
) : (CategoryFeedState) -> Unit {

    override fun invoke(state: CategoryFeedState) {
        val requestId = viewModel.pendingRequestId.incrementAndGet()
        viewModel.addDisposable(
            viewModel.apiService.fetchCategoryFeedItems(viewModel.selectedIndex, page)
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        if (requestId != viewModel.pendingRequestId.get()) return@subscribeBy
                        // Nothing shown yet: the feed shows its error instead of loading.
                        if (state.feeds.isEmpty()) {
                            viewModel.dispatch { copy(error = true) }
                        }
                        viewModel.setLoadState(LoadState.Idle)
                        AppLog.log(BundleBuilder.error("", "load()"))
                    },
                    onSuccess = { result ->
                        if (requestId != viewModel.pendingRequestId.get()) return@subscribeBy
                        withState(viewModel) { current ->
                            val feedList = result.feeds.map { it.toFeedList() }
                            // Positions continue after the feeds already shown, unless they are
                            // replaced.
                            val offset = if (replace) 0 else current.feeds.size
                            val newModels = feedList.withIndex().mapNotNull { (index, feed) ->
                                FeedLayoutRegistry.feedsForPosition(feed, offset + index)
                            }.flatten()
                            if (feedList.isNotEmpty() || current.feeds.isNotEmpty()) {
                                val newState = current.copy(
                                    feeds = if (replace) feedList else current.feeds + feedList,
                                    models = if (replace) newModels else current.models + newModels,
                                    currentPage = page,
                                    totalPage = result.totalPage,
                                    accumulatedPage = current.accumulatedPage + 1
                                )
                                viewModel.dispatch(CategoryFeedStateUpdate(newState))
                            } else {
                                viewModel.dispatch { copy(error = true) }
                            }
                            viewModel.setLoadState(LoadState.Idle)
                        }
                    }
                )
        )
    }
}
