/*
 * Presents browsing history as an Epoxy list under a header, with a toolbar whose content depends
 * on the mode held in the view model's state. On view creation and on every invalidate, the
 * current state's mode is shown through the mode container, ActiveModeAction is run on that mode,
 * and then the base invalidate runs. Deleting hands a DeleteItemsCommand to an io-scheduled
 * stream, and its result goes to DeleteResultConsumer. That stream's subscription lives in a
 * CompositeDisposable until the fragment is destroyed. Back presses go to whichever mode is
 * current.
 */
package ai.syrania.browser.android.ui.browsinghistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.shared.extensions.SimpleEpoxyController
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import browsinghistory.BrowsingHistoryController
import browsinghistory.DeleteModeToolbarController
import browsinghistory.HistoryToolbarController
import browsinghistory.ToolbarMode
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import history.ControllerBuildLambda
import app.controllers.DeleteResultConsumer
import app.extensions.ControllerBuilderAdapter
import app.history.worker.DeleteItemsCommand
import app.data.IdListRepository
import analytics2.AnalyticsEvents
import app.download.BackPressHandler
import modes.ModeWithHook
import java.lang.ref.WeakReference
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Shows browsing history.
 */
class BrowsingHistoryFragment :
    SyraniaEpoxyFragmentWithHeader<EpoxyController>(),
    BackPressHandler {

    companion object

    val viewModel: BrowsingHistoryViewModel by fragmentViewModel()

    /**
     * Built on first use, which is normally createToolbar. Each ToolbarMode gets its own mode
     * object, and all of them share this fragment and the same view model.
     */
    val modeContainer by lazy {
        val fragment = this
        val fragmentModeMap = mapOf<ToolbarMode, ModeWithHook>(
            ToolbarMode.Default to HistoryToolbarController(fragment, viewModel),
            ToolbarMode.Search to BrowsingHistoryController(fragment, viewModel),
            ToolbarMode.Delete to DeleteModeToolbarController(fragment, viewModel)
        )

        FragmentModeContainer(fragment, fragmentModeMap)
    }

    override fun createToolbar(): View = modeContainer.createContainer(requireActivity())

    /**
     * Disposed in onDestroy rather than onDestroyView, so a delete already running outlives a view
     * teardown.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun createController(): EpoxyController =
        SimpleEpoxyController(ControllerBuilderAdapter(ControllerBuildLambda(this)))

    override fun getTitle(): String = getString(R.string.history_title)

    /**
     * isDeleteOne is passed through untouched to DeleteResultConsumer.
     */
    fun deleteItems(ids: List<Long>, isDeleteOne: Long? = null) {
        val fragment = this@BrowsingHistoryFragment
        // Weak references let the consumer finish without keeping a destroyed view or controller
        // alive.
        val weakController = WeakReference(epoxyController)
        val weakView = WeakReference(recyclerView)
        val entities = viewModel.items
        // Takes the first listed item whose id is being deleted. For example, with items 5, 7 and
        // 9 and ids [9, 7], firstId is 7. If no item matches, it falls back to ids.first(), which
        // throws when ids is empty.
        val firstId = viewModel.items.find { ids.contains(it.id) }?.id ?: ids.first()

        val command = DeleteItemsCommand(
            viewModel,
            entities,
            ids,
            IdListRepository(viewModel.browsingHistoryManager, ids)
        )
        // loadAll runs on the io scheduler, and once it completes the command itself is emitted to
        // the consumer.
        val disposable = command
            .loadAll()
            .subscribeOn(Schedulers.io())
            .andThen(Single.just(command))
            .subscribe(DeleteResultConsumer(fragment, weakController, weakView, isDeleteOne, firstId))

        disposable.addTo(compositeDisposable)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /**
     * Called from onResume, so each return to this screen sends the event again.
     */
    fun trackScreenView() {
        AnalyticsEvents.Events.factory.createSimpleEvent(11)
            .send()
    }

    /**
     * When withCurrentMode yields null, false is returned and the back press is left for others to
     * handle.
     */
    override fun onBackPressed(): Boolean = modeContainer.withCurrentMode { isBackHandled() } ?: false

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is fragment-scoped but the RecyclerView is not, so it is removed here and
        // added again in onViewCreated.
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * One tracker for the fragment's lifetime, attached to each new RecyclerView in onViewCreated.
     */
    private val epoxyControllerLazy = lazy {
        EpoxyVisibilityTracker()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // canScrollVertically(1) is false at the bottom, and also when the list is too short
            // to scroll.
            if (!recyclerView.canScrollVertically(1)) {
                // Reset the visibility tracker when the list is scrolled to the bottom.
                epoxyControllerLazy.value.clearVisibilityStates()
                epoxyControllerLazy.value.requestVisibilityCheck()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker must be attached before the scroll listener can ask it for visibility
        // checks.
        epoxyControllerLazy.value.attach(recyclerView)

        recyclerView.addOnScrollListener(scrollListener)

        // Syncs the toolbar with the current state before the first invalidate, using the same
        // steps as invalidate.
        withState(viewModel) {
            modeContainer.showMode(it.mode)
            modeContainer.withCurrentMode(ActiveModeAction)
            super.invalidate()
        }
    }

    override fun invalidate() {
        // Runs on each state change, so showMode and ActiveModeAction are reapplied every time,
        // even when the mode is unchanged.
        withState(viewModel) {
            modeContainer.showMode(it.mode)
            modeContainer.withCurrentMode(ActiveModeAction)
            super.invalidate()
        }
    }

    fun setupHeader() {}

    /** The app bar's own behaviour, kept while search mode swaps it out; null until search opens. */
    var defaultAppBarBehavior: CoordinatorLayout.Behavior<*>? = null

    /** The app bar's behaviour during search: it cannot be dragged, so it stays above the results. */
    val searchAppBarBehavior = AppBarLayout.Behavior().apply {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    /** With items to delete, the title may scroll away with the list; without, it stays. */
    fun setDeleteEnabled(enabled: Boolean) = setHeaderScrollable(enabled)

    /** Brings the header back fully expanded when the default toolbar is left. */
    fun resetToolbar() = setHeaderExpanded(true)

    fun close() {
        // When navigationController is null, nothing happens.
        navigationController?.navigateBack()
    }
}
