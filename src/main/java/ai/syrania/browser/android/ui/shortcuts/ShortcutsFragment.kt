/*
 * Shows the saved shortcuts as a five-column grid of tiles, with a header holding two stacked
 * toolbars (normal and edit) of which only one is visible. ShortcutsViewModel owns the state, and
 * every state change calls postInvalidate. That re-runs createController, which rebuilds the
 * tiles, and invalidate, which swaps the toolbars and sets the edit buttons. Toolbar buttons and
 * tile taps hand their work to the shortcuts.lambdas classes. Dragging a tile writes the new order
 * into the state and reloads when the tile is released. Events from the view model reach
 * UiConsumer on the main thread until the fragment is destroyed.
 */
package ai.syrania.browser.android.ui.shortcuts

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.download.BackPressHandler
import app.download.KeyListenerPair
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import app.extensions.simpleController
import extensions.hideKeyboard
import app.ui.decoration.SpacingItemDecoration
import di.ComponentAccessor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.favicon.FaviconManager
import app.feed2.HomeShortcutModel
import app.ui.list.ListSpinnerViewModel
import app.ui.list.NoticeViewModel
import app.ui.list.DimensionUtils
import kotlin.math.roundToInt
import app.settings.controller.UiConsumer
import shortcuts.lambdas.BookmarkTapAction
import shortcuts.lambdas.ClearEditModeState
import shortcuts.lambdas.LoadRootFolderAction
import shortcuts.lambdas.MoveBookmarkState
import shortcuts.lambdas.NotEditModeCheck
import shortcuts.lambdas.OnBookmarkPositionClicked
import shortcuts.lambdas.ShortcutsActionClickListener

class ShortcutsFragment : SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler {

    /**
     * Built lazily on first access and tied to the fragment's lifecycle. The subscribe call below
     * makes every later state change schedule a redraw, so nothing else has to request one.
     */
    val viewModel: ShortcutsViewModel by lifecycleAwareLazy(this) {
        val fragment = this
        val fragmentActivity = requireActivity()
        val factory = MvRxViewModelProvider.get(
            ShortcutsViewModel::class.java,
            ShortcutsViewState::class.java,
            FragmentViewModelContext(fragmentActivity, fragment._fragmentArgsProvider(), fragment),
            ShortcutsViewModel::class.java.name
        )
        val fragment2 = this

        // Redraw the fragment whenever the view model state changes
        factory.subscribe(fragment2, subscriber = { fragment2.postInvalidate() })
        factory
    }

    /**
     * Looked up from the root DI scope on first use, which is when the first tile is built; only
     * its loader is used, as each tile's favicon helper.
     */
    private val dependency by lazy {
        ComponentAccessor.getContainer(this)
            .rootScope.get<FaviconManager>(
                FaviconManager::class,
                null,
                null
            )
    }

    override fun getTitle(): String = this.getString(R.string.homeFeedBookmarkList_title)

    /**
     * Holds both toolbars; it and the two toolbar fields are set in createToolbar and cleared in
     * onDestroyView, so no view outlives its view hierarchy.
     */
    private var headerView: FrameLayout? = null

    private var normalToolbar: View? = null

    private var editToolbar: View? = null

    /**
     * Each button gets a ShortcutsActionClickListener with an integer code, and that code alone
     * selects the action: 0 to 2 on the normal toolbar, 3 to 6 on the edit toolbar. Both edit
     * layouts have an R.id.editButton, but each lookup runs on its own toolbar, so they do not
     * clash.
     */
    override fun createToolbar(): View? {
        return FrameLayout(this.requireContext()).apply {
            this@ShortcutsFragment.normalToolbar = inflateToolbar(R.layout.toolbar_shortcuts)?.apply {
                this.findViewById<FadeImageButton>(R.id.backButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(
                            this@ShortcutsFragment,
                            0
                        )
                    )
                this.findViewById<AppCompatButton>(R.id.addButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(this@ShortcutsFragment, 1)
                    )
                this.findViewById<AppCompatButton>(R.id.editButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(this@ShortcutsFragment, 2)
                    )
            }
            this@ShortcutsFragment.editToolbar = inflateToolbar(R.layout.toolbar_shortcuts_edit)?.apply {
                this.findViewById<AppCompatImageButton>(R.id.closeButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(
                            this@ShortcutsFragment,
                            3
                        )
                    )
                this.findViewById<AppCompatButton>(R.id.selectAllButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(
                            this@ShortcutsFragment,
                            4
                        )
                    )
                this.findViewById<AppCompatButton>(R.id.editButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(
                            this@ShortcutsFragment,
                            5
                        )
                    )
                this.findViewById<AppCompatButton>(R.id.deleteButton)
                    .setOnClickListener(
                        ShortcutsActionClickListener(
                            this@ShortcutsFragment,
                            6
                        )
                    )
            }
            // -1 and -2 are the platform's MATCH_PARENT width and WRAP_CONTENT height; both
            // toolbars sit on top of each other in the FrameLayout.
            addView(this@ShortcutsFragment.normalToolbar, -1, -2)
            addView(this@ShortcutsFragment.editToolbar, -1, -2)
            // 8 is View.GONE: the edit toolbar starts hidden until invalidate reads editMode.
            this@ShortcutsFragment.editToolbar?.visibility = 8
            this@ShortcutsFragment.headerView = this
        }
    }

    /**
     * The cases are exclusive and checked in order: a spinner while loading (even if bookmarks is
     * empty), a notice when not loading and the list is empty, otherwise one tile per bookmark.
     * Tile ids are "shortcut-" plus the bookmark id, e.g. "shortcut-42", so Epoxy matches tiles
     * across rebuilds by bookmark.
     */
    override fun createController(): EpoxyController {
        val fragment = this
        return fragment.simpleController(fragment.viewModel) { state: ShortcutsViewState ->

            if (state.isLoading) {
                add(ListSpinnerViewModel().apply {
                    this.setIdText("loading")
                })
            } else if (state.bookmarks.isEmpty()) {
                add(NoticeViewModel().apply {
                    this.setKey("empty-bookmarks")
                    this.setTextValue(fragment.getString(R.string.bookmark_bookmarkEmpty))
                })
            } else {
                for (it in state.bookmarks) {
                    add(HomeShortcutModel().apply {
                        val id = it.id
                        this.id("shortcut-$id")
                        this.setName(it.name)
                        this.setUrl(it.url)
                        this.setCustomIconUrl(it.customIconUrl)
                        // Selection only shows in edit mode, so ids left in selectedBookmarkIds
                        // outside edit mode highlight nothing.
                        this.setSelected(state.editMode && state.selectedBookmarkIds.contains(it.id))
                        this.setFaviconGlideHelper(fragment.dependency.loader)
                        // BookmarkTapAction captures the state this rebuild was made from; since
                        // every state change rebuilds the list, the captured state is the one on
                        // screen.
                        this.setKeyedOnClick(
                            KeyListenerPair.KeyListenerPair(
                                state.editMode,
                                BookmarkTapAction(
                                    state,
                                    fragment,
                                    it
                                )
                            )
                        )
                        this.setKeyedOnLongClick(
                            KeyListenerPair.KeyListenerPair(
                                state.editMode,
                                NotEditModeCheck(
                                    state
                                )
                            )
                        )
                    })
                }
            }
        }
    }

    /**
     * Applies the ClearEditModeState reducer to the view model's state; onBackPressed calls it
     * while editMode is true.
     */
    fun refresh() {
        val viewModel: ShortcutsViewModel = this.viewModel
        viewModel.setState(ClearEditModeState)
    }

    /**
     * Sends one simple analytics event each time the screen resumes, including on return from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        val event =
            AnalyticsEvents.Events.factory.createSimpleEvent(35)
        event.send()
    }

    /**
     * Always returns true, so the host never handles the press itself. With editMode true, the
     * first press only runs refresh and the screen stays. With it false, the keyboard is hidden
     * and onBackCallback runs; if no callback is set, nothing closes.
     */
    override fun onBackPressed(): Boolean {
        val viewModel: ShortcutsViewModel = this.viewModel
        val editMode = withState(viewModel) { state: ShortcutsViewState -> state.editMode }
        return if (editMode) {
            refresh()
            true
        } else {
            prepareToClose()
            val it = this.onBackCallback
            it?.invoke()
            true
        }
    }

    /**
     * Called just before the screen is closed through onBackCallback: the keyboard the host may
     * have left open goes down with it.
     */
    fun prepareToClose() {
        view?.hideKeyboard()
    }

    /**
     * Disposed in onDestroy rather than onDestroyView, so events are still received while the
     * fragment has no view.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val viewModel: ShortcutsViewModel = this.viewModel
        val eventPublishRelay = viewModel.events

        // The subject may emit on any thread; observeOn moves delivery to the main thread before
        // UiConsumer runs. An error from the stream goes to RxJava's global error handler.
        val disposable = eventPublishRelay.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UiConsumer(this),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        this.compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.compositeDisposable.dispose()
    }

    /**
     * Set by the host; run by onBackPressed when the screen should close.
     */
    var onBackCallback: (() -> Unit)? = null

    var onQueryChanged: ((String) -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
        headerView = null
        normalToolbar = null
        editToolbar = null
    }

    fun onPostLayout() {
    }

    /**
     * Content is assumed present until the bookmarks subscription below reports an empty list.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setHasContent(true)

        // 21.5 dp is converted with the system display metrics and rounded, e.g. density 2.0 gives
        // 43 px and density 2.75 gives 59.125, which becomes 59 px.
        val horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            21.5f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        val modelController = recyclerView

        // DEFAULT_COLUMNS also goes to the spacing decoration, so the column count and the spacing
        // stay in step.
        modelController.layoutManager = (GridLayoutManager(this.context, DEFAULT_COLUMNS))

        modelController.addItemDecoration(
            SpacingItemDecoration(
                DimensionUtils.toPixels(1, COLUMN_OFFSET),
                true,
                DEFAULT_COLUMNS
            )
        )

        val viewModel: ShortcutsViewModel = this.viewModel
        val lifecycleOwner = this.viewLifecycleOwner
        // Fires only when the bookmarks list changes and stops with the view's lifecycle; an empty
        // list turns content off, any other list turns it on.
        viewModel.selectSubscribe(lifecycleOwner, ShortcutsViewState::bookmarks) {
            if (it.isEmpty()) {
                setHasContent(false)
            } else {
                setHasContent(true)
            }
        }

        // Drag-and-drop reordering of the shortcuts in all four grid directions
        val epoxyController = this.epoxyController
        val varHost = recyclerView
        // 15 is ItemTouchHelper UP | DOWN | LEFT | RIGHT, that is 1 + 2 + 4 + 8.
        val dragBuilder = EpoxyTouchHelper.initDragging(epoxyController)
            .withRecyclerView(varHost)
            .withDirections(15)
            .withTarget(EpoxyModel::class.java)

        // onDragStarted runs once with the start position. onModelMoved can run several times in
        // one drag, one step each (e.g. 0→1 then 1→2), and each step is written into the state so
        // the next rebuild keeps the new order. clearView runs when the tile is let go and hands
        // the current state to LoadRootFolderAction.
        val swipeCallback = object : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>() {
            override fun clearView(model: EpoxyModel<*>, itemView: View) {
                withState(viewModel, LoadRootFolderAction(viewModel))
            }

            override fun onDragStarted(model: EpoxyModel<*>, itemView: View, position: Int) {
                val viewModel = viewModel
                withState(viewModel, OnBookmarkPositionClicked(position, this@ShortcutsFragment))
            }

            override fun onModelMoved(fromPosition: Int, toPosition: Int, model: EpoxyModel<*>, itemView: View) {
                val viewModel = viewModel
                viewModel.setState(MoveBookmarkState(fromPosition, toPosition))
            }
        }

        dragBuilder.andCallbacks(swipeCallback)
    }

    companion object {

        /**
         * Span count of the grid and of the spacing decoration.
         */
        const val DEFAULT_COLUMNS = 5

        /**
         * Spacing between grid cells in dp, passed through DimensionUtils.toPixels().
         */
        const val COLUMN_OFFSET = 5f
    }

    /**
     * Runs after each state change through postInvalidate. Exactly one toolbar is visible. The
     * select-all label flips with isAllSelected, editing needs isSelectionEditable, and deleting
     * needs anySelected. The null checks matter because the state can change after onDestroyView
     * has cleared the toolbars.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state: ShortcutsViewState ->
            editToolbar?.visibility = if (state.editMode) View.VISIBLE else View.GONE
            normalToolbar?.visibility = if (state.editMode) View.GONE else View.VISIBLE

            if (state.editMode) {
                editToolbar?.let {
                    it.findViewById<AppCompatButton>(R.id.selectAllButton).setText(
                        if (state.isAllSelected) {
                            R.string.general_unselectAllBtn
                        } else {
                            R.string.general_selectAllBtn
                        }
                    )
                    it.findViewById<AppCompatButton>(R.id.editButton).isEnabled =
                        state.isSelectionEditable
                    it.findViewById<AppCompatButton>(R.id.deleteButton).isEnabled =
                        state.anySelected
                }
            }
        }
    }
}
