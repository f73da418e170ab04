/*
 * Reloads the category feed with the page given by feedState.nextPage, replacing the stored feeds
 * instead of appending to them. It first sets the load state to First and applies
 * CategoryFeedStateReset, then reads the current state and fetches that page for
 * viewModel.selectedIndex on the io scheduler, handing the subscription to addDisposable. A
 * failure sets error and returns to Idle. A success builds layout models per feed, writes a state
 * with the new feeds, models and page counts, and then runs CategoryFeedReloadAction.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.apis.fetchCategoryFeedItems
import ai.syrania.browser.android.services.apiservice.models.toFeedList
import ai.syrania.browser.android.ui.homefeed.LoadState
import app.feed.FeedLayoutRegistry
import logging.AppLog
import ids.BundleBuilder
import io.reactivex.rxkotlin.subscribeBy
import com.airbnb.mvrx.withState
import io.reactivex.schedulers.Schedulers

internal class RefreshFeedFromNextPage(
    private val viewModel: CategoryFeedViewModel,
) : (CategoryFeedState) -> Unit {
    override fun invoke(feedState: CategoryFeedState) {
        val shouldRefresh = true
        viewModel.setLoadState(LoadState.First)
        viewModel.setState(CategoryFeedStateReset)
        val page = feedState.nextPage
        // newState below is built by copying this snapshot, not the state at the time the response
        // arrives.
        withState(viewModel) { current ->
            val singleObservable = viewModel.apiService.fetchCategoryFeedItems(
                viewModel.selectedIndex,
                page,
            ).subscribeOn(Schedulers.io())

            viewModel.addDisposable(
                singleObservable.subscribeBy(
                    onError = {
                        viewModel.dispatch {
                            // The load state goes back to Idle after a failure, so
                            // LoadMoreIfNeeded's Idle check can pass again.
                            copy(error = true)
                        }
                        viewModel.setLoadState(LoadState.Idle)
                        AppLog.log(BundleBuilder.error("", "load()"))
                    },
                    onSuccess = { result ->
                        val rawFeeds = result.feeds
                        val feedList = rawFeeds.map {
                            it.toFeedList()
                        }
                        val totalCount = result.totalPage
                        val newModels = feedList.withIndex().mapNotNull { (index, feedList) ->
                            FeedLayoutRegistry.feedsForPosition(
                                feedList,
                                if (shouldRefresh) index else current.feeds.size + index
                            )
                        }.flatten()
                        if (feedList.isNotEmpty() || current.feeds.isNotEmpty()) {
                            // With shouldRefresh always true, the fetched list replaces the old
                            // feeds and each feed's own index is passed above as its position.
                            val newFeeds = if (shouldRefresh) {
                                feedList
                            } else {
                                current.feeds + feedList
                            }
                            val newModelList = if (shouldRefresh) {
                                newModels
                            } else {
                                current.models + newModels
                            }
                            // accumulatedPage grows from the snapshot's value, e.g. 0 becomes 1,
                            // and LoadMoreIfNeeded compares it with totalPage.
                            val newAccumulatedPage = current.accumulatedPage + 1
                            val newState = current.copy(
                                feeds = newFeeds,
                                models = newModelList,
                                currentPage = page,
                                totalPage = totalCount,
                                accumulatedPage = newAccumulatedPage
                            )
                            viewModel.setState(CategoryFeedStateReset)
                            viewModel.setState(CategoryFeedStateUpdate(newState))
                        }
                        if (feedList.isEmpty()) {
                            // An empty response sets error; if the snapshot also had no feeds, the
                            // block above wrote no new state.
                            viewModel.dispatch {
                                copy(error = true)
                            }
                        }
                        viewModel.setLoadState(LoadState.Idle)
                        if (shouldRefresh) {
                            // Runs only after the result is stored and the load is Idle, passing
                            // true to CategoryFeedReloadAction.
                            withState(viewModel, CategoryFeedReloadAction(viewModel, true))
                        }
                    }
                )
            )
        }
    }
}
