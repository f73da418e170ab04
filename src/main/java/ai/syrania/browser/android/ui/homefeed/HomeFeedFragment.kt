package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.homefeed.logger.HomeFeedLogger
import ai.syrania.browser.android.widgets.CustomAppBarLayout
import ai.syrania.browser.android.widgets.FixTouchEpoxyRecyclerView
import ai.syrania.browser.android.widgets.NestedCoordinatorLayout
import analytics.EventTracker
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.BackPressHandler
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import epoxyutils.whenModelsHaveDrawn
import io.reactivex.disposables.CompositeDisposable
import feedviews.FeedErrorModel_
import feedviews.ShimmerModel_
import org.koin.android.ext.android.inject
import screen.ScreenState

class HomeFeedFragment : BaseHomeFeedFragment(), BackPressHandler {
    override fun createEpoxyController(): EpoxyController = HomeFeedController()

    private var pendingScrollRestore: Boolean? = null

    override fun provideFeedCallbacks(): FeedCallbacks? = feedCallbacks

    override fun handleBackPress(): Boolean = onBackPressed()

    override fun invalidate() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            exitEditMode()
        }
    }

    override fun onPause() {
        super.onPause()
        exitEditMode()
    }

    override fun onResume() {
        super.onResume()

        if (viewModel.settingsProvider.getSettings().refreshOnResume) {
            feedCallbacks?.onRefresh(false)
        }
    }

    private val subscriptions = CompositeDisposable()

    val viewModel: HomeFeedViewModel by fragmentViewModel()

    val stateCache: SavedStateRegistry by inject()

    private val eventTracker: EventTracker by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        val savedState = stateCache.getState(viewModel.cacheKey)
        if (savedState != null) {
            val uiState = savedState.uiState
            getView()?.findViewById<NestedCoordinatorLayout>(R.id.fragmentRoot)!!
                .onRestoreInstanceState(uiState.getParcelable("coordinator_layout"))
            epoxyController.whenModelsHaveDrawn {
                getView()?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
                    ?.onRestoreInstanceState(uiState.getParcelable("recycler_view"))
            }
        }

        getView()?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
            ?.addOnScrollListener(scrollListener)
        pendingScrollRestore = null
        getView()?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)
            ?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        epoxyController.requestModelBuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.selectSubscribe(this, HomeFeedViewState::isPageLoading) { isLoading ->
            feedListener?.onPageLoadingChanged(isLoading)
        }

        viewModel.selectSubscribe(this, HomeFeedViewState::resetScrollPosition) { reset ->
            if (reset) {
                viewModel.updateState { copy(resetScrollPosition = false) }
                feedCallbacks?.scrollToTop(false)
            }
        }

        viewModel.loadFeed()
        feedLogger = HomeFeedLogger(this, viewModel, eventTracker)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedLogger = null
        subscriptions.dispose()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val configuration = context?.resources?.configuration ?: return
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.updateLayoutParams {
                this.height = 0
            }
        } else {
            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.updateLayoutParams {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.updateExpanded(false, false, true)

            view?.findViewById<View>(R.id.collapsingToolbarLayout)!!
                .updateLayoutParams<AppBarLayout.LayoutParams> {
                    scrollFlags = 1
                }
        }
    }

    override fun onDestroyView() {
        val lastState = withState(viewModel) { feedViewState ->
            feedViewState
        }

        val selectionState = withState(shortcutsViewModel) { shortcutsState ->
            shortcutsState
        }

        val uiState = Bundle().apply {
            putParcelable(
                "coordinator_layout",
                view?.findViewById<NestedCoordinatorLayout>(R.id.fragmentRoot)!!.onSaveInstanceState()
            )
            view?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)!!
                .onSaveInstanceState()?.let {
                    putParcelable("recycler_view", it)
                }
        }

        val saveState = HomeFeedSavedState(
            lastState = lastState,
            selectionState = selectionState,
            uiState = uiState
        )

        stateCache.saveState(viewModel.cacheKey, saveState)
        super.onDestroyView()
        view?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
            ?.removeOnScrollListener(scrollListener)

        screenStateUpdates.update(ScreenState.initial())
    }

    override fun onBackPressed(): Boolean {
        return if (withState(shortcutsViewModel) { it.editMode }) {
            exitEditMode()
            true
        } else {
            false
        }
    }

    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            var lastLoadTime = 0L
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                feedListener?.onFeedScrolled()

                if (epoxyController.hasPendingModelBuild()) return

                val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition().takeIf { it >= 0 } ?: return

                val models = withState(viewModel) { it.models }
                val lastItem = epoxyController.adapter.getModelAtPosition(lastVisibleItemPosition)
                val index = models.indexOf(lastItem).takeIf { it >= 0 } ?: return

                // Load the next page when close to the end, at most once every 200 ms.
                val size = models.size
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastLoadTime > 200L && index + 10 >= size) {
                    viewModel.loadNextPage()
                    lastLoadTime = currentTime
                }

                viewModel.positionTracker.updateMaxSeen(index)
                viewModel.positionTracker.reportPosition(index)
            }
        }

    private var feedCallbacks: FeedCallbacks? = object : FeedCallbacks {
        override fun onRefresh(didRefresh: Boolean) {
            exitEditMode()

            stateCache.clearState(viewModel.cacheKey)

            viewModel.refresh()
            val tracker = viewModel.positionTracker
            tracker.maxSeenPosition = 0
            tracker.lastReportedPosition = -1
        }

        override fun isScrolledToTop(): Boolean {
            return (view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)?.currentVerticalOffset ?: 0) >= 0
        }

        override fun scrollToTop(animate: Boolean) {
            val appBarLayout = view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)
            if (appBarLayout != null && appBarLayout.height > 0) {
                appBarLayout.setExpanded(false)
            }
            recyclerView?.scrollToPosition(0)
        }
    }

    inner class HomeFeedController : BaseFeedAsyncEpoxyController() {
        override fun buildModels() {
            feedListener?.let { listener ->
                feedHeader(
                    FeedHeaderInitializer(listener, feedActions, viewModel)
                )

                withState(shortcutsViewModel) {
                    shortcutsRow(
                        ShortcutsInitializer(
                            listener,
                            feedActions,
                            shortcutsViewModel,
                            resizeableHeight,
                            it.rowsColumns
                        )
                    )
                }
            }


            withState(viewModel) { state ->
                when {
                    state.models.isNotEmpty() -> add(state.finalModels)
                    state.isPageLoading -> add(
                        ShimmerModel_()
                            .id("shimmerView")
                    )
                    state.error -> add(
                        FeedErrorModel_()
                            .id("homeFeedError")
                            .retryClickListener(FeedRetryListener(this@HomeFeedFragment))
                    )
                }
            }
        }
    }

    companion object
}
