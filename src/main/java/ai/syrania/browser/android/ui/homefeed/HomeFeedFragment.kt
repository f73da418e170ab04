/*
 * Shows one browser tab's home feed as an Epoxy list: a search bar and shortcuts header, then
 * either the feed items, a loading shimmer or an error row with retry. The view state is cached
 * per tab in a registry keyed by the view model's tabId. onDestroyView stores the feed state, the
 * shortcuts state and the view hierarchy state there, and onViewCreated reads them back. The
 * coordinator hierarchy is restored at once, and the list position is restored only after the
 * first model build. A scroll listener asks for more pages near the end of the list and reports
 * how far the user has seen. The feed callbacks object reloads the feed from scratch or scrolls it
 * back to the top.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.homefeed.logger.HomeFeedLogger
import ai.syrania.browser.android.widgets.CustomAppBarLayout
import ai.syrania.browser.android.widgets.FixTouchEpoxyRecyclerView
import ai.syrania.browser.android.widgets.NestedCoordinatorLayout
import app.api.ApiRepository
import ai.syrania.browser.android.ui.homefeed.category.ExposureTracker
import app.feed2.FeedShimmerViewModel
import app.feed2.HomeFeedErrorViewModel
import android.os.Parcelable
import android.util.SparseArray
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.BackPressHandler
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class HomeFeedFragment : BaseHomeFeedFragment(), BackPressHandler {
    /**
     * An inner controller, so buildModels can read this fragment's listener and view models
     * directly.
     */
    override fun createEpoxyController(): EpoxyController = HomeFeedController()

    var pendingScrollRestore: Boolean? = null

    override fun getItemDecoration(): EditModeListener? = feedCallbacks

    // Back first leaves shortcut edit mode; otherwise the tab handles it.
    override fun shouldShowHeader(): Boolean = onBackPressed()

    /**
     * Each state change rebuilds the list through refreshModels.
     */
    override fun invalidate() {
        refreshModels()
    }

    /**
     * The toolbar state is reset whenever the fragment stops being visible, on hide here and in
     * onPause.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            resetToolbarState()
        }
    }

    override fun onPause() {
        super.onPause()
        resetToolbarState()
    }

    override fun onResume() {
        super.onResume()

        // Calling setSelectionEnabled runs a full reload whatever the argument is: it resets the
        // toolbar, drops the cached tab state, reloads the first page and starts a new exposure
        // tracker.
        if (viewModel.appSettingsManager.sharedSettings.needToReloadHomeFeed) {
            feedCallbacks?.setSelectionEnabled(false)
        }
    }

    private val subscriptions = CompositeDisposable()

    val viewModel: HomeFeedViewModel by fragmentViewModel()

    /**
     * Injected, so it outlives this view and holds saved states for every tab, keyed by tabId.
     */
    val stateCache: SavedStateRegistry by inject()

    private val apiRepository: ApiRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null the first time the tab is shown, and after setSelectionEnabled has removed the
        // entry.
        val savedState = stateCache.getSavedState(viewModel.tabId)
        if (savedState != null) {
            val uiState = savedState.viewState
            // The !! throws if the inflated layout has no fragmentRoot view.
            getView()?.findViewById<NestedCoordinatorLayout>(R.id.fragmentRoot)!!
                .restoreHierarchyState(uiState.getSparseParcelableArray<Parcelable>("coordinator_layout"))
            // The scroll position is restored once the models have been laid out.
            getController().addModelBuildListener(object : OnModelBuildFinishedListener {
                override fun onModelBuildFinished(result: DiffResult) {
                    // The listener removes itself on the first build, so later rebuilds never jump
                    // back to the saved position.
                    getController().removeModelBuildListener(this)
                    getView()?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
                        ?.layoutManager?.onRestoreInstanceState(uiState.getParcelable("recycler_view"))
                }
            })
        }

        // Added once per view and removed again in onDestroyView, so a recreated view never
        // carries two listeners.
        getView()?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
            ?.addOnScrollListener(scrollListener)
        pendingScrollRestore = null
        getView()?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)
            ?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // This build is the one that fires the scroll-restore listener registered above.
        getController().requestModelBuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.selectSubscribe(this, HomeFeedViewState::isPageLoading) { isLoading ->
            listener?.setLoading(isLoading)
        }

        viewModel.selectSubscribe(this, HomeFeedViewState::resetScrollPosition) { reset ->
            if (reset) {
                // The flag is cleared first, so each request runs once; setEditable then collapses
                // the app bar and scrolls to position 0.
                viewModel.dispatch { copy(resetScrollPosition = false) }
                feedCallbacks?.setEditable(false)
            }
        }

        // Runs against the current feed state once, each time the fragment is created.
        withState(viewModel, LoadFirstPageIfEmpty(viewModel))
        feedLogger = HomeFeedLogger(this, viewModel, apiRepository)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedLogger = null
        subscriptions.dispose()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the configuration from the context rather than newConfig, and does nothing once
        // the fragment is detached.
        val configuration = context?.resources?.configuration ?: return
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape a height of 0 hides the app bar. In portrait it returns to WRAP_CONTENT
            // and is collapsed without animation.
            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.updateLayoutParams {
                this.height = 0
            }
        } else {
            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.updateLayoutParams {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)!!.setExpanded(false, false)

            view?.findViewById<View>(R.id.collapsingToolbarLayout)!!
                .updateLayoutParams<AppBarLayout.LayoutParams> {
                    scrollFlags = 1
                }
        }
    }

    override fun onDestroyView() {
        // Both states are read before the view is torn down, so they match what the user last saw.
        val lastState = withState(viewModel) { feedViewState ->
            feedViewState
        }

        val selectionState = withState(shortcutsViewModel) { shortcutsState ->
            shortcutsState
        }

        val uiState = Bundle().apply {
            val coordinatorState = SparseArray<Parcelable>()
            // The hierarchy state is keyed by view ids, so it can be restored only into a layout
            // with the same ids.
            view?.findViewById<NestedCoordinatorLayout>(R.id.fragmentRoot)!!.saveHierarchyState(coordinatorState)
            putSparseParcelableArray("coordinator_layout", coordinatorState)
            view?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)!!
                .layoutManager?.onSaveInstanceState()?.let {
                    putParcelable("recycler_view", it)
                }
        }

        val saveState = HomeFeedSavedState(
            viewModelState = lastState,
            shortcutsViewModelState = selectionState,
            viewState = uiState
        )

        // This replaces any earlier entry for the same tab.
        stateCache.savedStates[viewModel.tabId] = saveState
        super.onDestroyView()
        view?.findViewById<FixTouchEpoxyRecyclerView>(R.id.epoxyRecyclerView)
            ?.removeOnScrollListener(scrollListener)
    }

    override fun onBackPressed(): Boolean {
        // Returns true, and so consumes the back press, only while the shortcuts are in edit mode.
        return if (withState(shortcutsViewModel) { it.editMode }) {
            resetToolbarState()
            true
        } else {
            false
        }
    }

    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            var lastLoadTime = 0L
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Callbacks that arrive while the list is idle are ignored, such as those caused
                // by layout changes or scrollToPosition.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                listener?.onScrollToTop()

                // While a build is pending, adapter positions may not match the models in state,
                // so this pass is skipped.
                if (getController().hasPendingModelBuild()) return

                val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition().takeIf { it >= 0 } ?: return

                val models = withState(viewModel) { it.models }
                val lastItem = getController().adapter.getModelAtPosition(lastVisibleItemPosition)
                // Maps the adapter position back to the feed list. Header rows are not in
                // state.models, so they give -1 and stop here.
                val index = models.indexOf(lastItem).takeIf { it >= 0 } ?: return

                // Load the next page when close to the end, at most once every 200 ms.
                val size = models.size
                val currentTime = System.currentTimeMillis()
                // With 50 models, index 40 gives 40 + 10 >= 50 and loads more, while index 39
                // gives 49 and does not. Two triggers must be more than 200 ms apart.
                if (currentTime - lastLoadTime > 200L && index + 10 >= size) {
                    withState(viewModel, FeedLoadMoreTrigger(viewModel))
                    lastLoadTime = currentTime
                }

                // The index is reported on every qualifying scroll, not only when a page loads.
                viewModel.exposureTracker.updateMaxExposureIndex(index)
                viewModel.exposureTracker.logMaxItemPosition(index)
            }
        }

    // The host's feed callbacks (EditModeListener): setSelectionEnabled reloads the feed,
    // isEditMode tells whether it is scrolled to the top and setEditable scrolls it there.
    private var feedCallbacks: EditModeListener? = object : EditModeListener {
        override fun setSelectionEnabled(enabled: Boolean) {
            resetToolbarState()

            // Dropping the cached entry makes the next onViewCreated start with no saved scroll or
            // hierarchy state.
            stateCache.savedStates.remove(viewModel.tabId)

            withState(viewModel, FeedFirstPageReloadAction(viewModel))
            // A new tracker starts again from no item seen and no milestone logged.
            viewModel.exposureTracker = ExposureTracker()
        }

        override fun isEditMode(): Boolean {
            // An offset of 0 or more means the app bar is fully expanded. With no view the offset
            // defaults to 0, so the result is true.
            return (view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)?.currentVerticalOffset ?: 0) >= 0
        }

        override fun setEditable(editable: Boolean) {
            val appBarLayout = view?.findViewById<CustomAppBarLayout>(R.id.appBarLayout)
            // A zero-height app bar, as in landscape, is not collapsed, but the list still scrolls
            // to the top.
            if (appBarLayout != null && appBarLayout.height > 0) {
                appBarLayout.setExpanded(false)
            }
            epoxyRecyclerView?.scrollToPosition(0)
        }
    }

    inner class HomeFeedController : BaseFeedAsyncEpoxyController() {
        override fun buildModels() {
            // The search bar and shortcuts header are built only while a listener is attached.
            listener?.let { listener ->
                buildSearchBar(
                    this, HomeSearchBarViewArgument(listener, shortcutActionListener, viewModel)
                )

                withState(shortcutsViewModel) {
                    buildShortcutsHeader(
                        HomeShortcutsHeaderViewArgument(
                            listener,
                            shortcutActionListener,
                            shortcutsViewModel,
                            repositoryLazy.value,
                            it.rowsColumns
                        )
                    )
                }
            }


            withState(viewModel) { state ->
                when {
                    // Loaded models win over the loading flag, and loading wins over the error
                    // flag. If none holds, only the headers appear.
                    state.models.isNotEmpty() -> add(state.finalModels)
                    state.isPageLoading -> add(
                        FeedShimmerViewModel()
                            .apply { withId("shimmerView") }
                    )
                    state.error -> add(
                        HomeFeedErrorViewModel()
                            .apply {
                                setIdText("homeFeedError")
                                setOnRetryClick2(RetryFeedAction(this@HomeFeedFragment))
                            }
                    )
                }
            }
        }
    }

    companion object
}
