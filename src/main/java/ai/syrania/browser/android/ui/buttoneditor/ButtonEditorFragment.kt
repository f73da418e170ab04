/*
 * Runs the button editor screen, where action buttons are laid out across three lists (a trash
 * carousel, a four-column grid and a toolbar), all drawn from one activity-scoped view model.
 * Three lazily created async Epoxy controllers turn the view model's lists into models, inserting
 * a drop placeholder wherever the state holds a drag position, and MvRx invalidate asks all three
 * to rebuild. startButtonDrag renders a shadow bitmap, starts the platform drag from the grid
 * view, marks the dragged button in the view model and sets the drag fields on this fragment,
 * which is handed to each list's ButtonEditorDragListener. Pausing or pressing reset saves or
 * resets the layout and runs ButtonsChangeLogger on the state.
 */
package ai.syrania.browser.android.ui.buttoneditor

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import ai.syrania.browser.android.ui.buttoneditor.widgets.ButtonEditorNestedScrollView
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.buttons.model.ActionType
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import app.download.DragShadow
import app.buttoneditor.ButtonEditorDragListener
import app.buttoneditor.ButtonsChangeLogger
import app.buttoneditor.EdgeAutoScroller
import app.buttoneditor.GridFitsCheck
import app.buttoneditor.SnapScrollController
import app.buttoneditor.ToolbarFullCheck
import app.buttons.drag.CarouselFlingSnapHelper
import app.buttons.epoxy.DragShadowView
import app.buttons.epoxy.GridButtonViewModel
import app.buttons.epoxy.GridDropViewModel
import app.buttons.epoxy.ToolbarButtonViewModel
import app.buttons.epoxy.ToolbarDropViewModel
import app.buttons.epoxy.TrashButtonViewModel
import app.buttons.epoxy.TrashDropViewModel
import kotlin.math.roundToInt

class ButtonEditorFragment : SyraniaMvRxFragment() {

    /**
     * Scoped to the activity, so the layout state outlives this fragment's view and is shared with
     * anything else that asks the activity for it.
     */
    val viewModel: ButtonEditorViewModel by activityViewModel()

    /**
     * Assigned in onViewCreated and attached to the trash list; it stays null before then.
     */
    internal var dragHelper: CarouselFlingSnapHelper? = null

    internal var trashDragController: SnapScrollController? = null
    internal var gridDragController: EdgeAutoScroller? = null

    /**
     * Set on each drag start, and true only when the drag came from source 2 and GridFitsCheck
     * holds on the state at that moment.
     */
    internal var isTrashDrag = false

    /**
     * Set on each drag start, and true for any source other than 3 when ToolbarFullCheck holds on
     * the state.
     */
    internal var isGridDrag = false

    /**
     * Holds the button of the latest drag; isSettingButtonType and isOpenMenu read it, so it must
     * be set before those flags are checked.
     */
    internal var buttonType: ActionType? = null

    internal var dragPosition = 0

    internal val isSettingButtonType: Boolean
        get() = buttonType == ActionType.Setting

    internal val isOpenMenu: Boolean
        get() = buttonType == ActionType.OpenMenu

    /**
     * Created on first use; onViewCreated, invalidate and onDestroyView all reach these
     * controllers, so whichever runs first creates them.
     */
    private val trashController by lazy {
        createTrashEpoxyController()
    }

    private val gridController by lazy {
        createGridEpoxyController()
    }

    private val toolbarController by lazy {
        createToolbarEpoxyController()
    }

    /**
     * Copied from the view model once in onViewCreated; no shown code refreshes them when the
     * state changes later.
     */
    var trashButtons = listOf<ActionType>()
    var gridButtons = listOf<ActionType>()
    var toolbarButtons = listOf<ActionType>()

    /**
     * Each getter looks the view up again on every access and goes through requireView, so it
     * throws if called before onCreateView or after the view is destroyed.
     */
    private val contentScrollView: ButtonEditorNestedScrollView get() = requireView().findViewById(R.id.contentScrollView)
    private val gridRecyclerView: EpoxyRecyclerView get() = requireView().findViewById(R.id.gridRecyclerView)
    private val trashRecyclerView: EpoxyRecyclerView get() = requireView().findViewById(R.id.trashRecyclerView)
    private val toolbarRecyclerView: EpoxyRecyclerView get() = requireView().findViewById(R.id.toolbarRecyclerView)
    private val toolbarRecyclerViewContainer: ViewGroup get() = requireView().findViewById(R.id.toolbarRecyclerViewContainer)
    private val View.backButton: View get() = findViewById(R.id.backButton)
    private val View.resetButton: View get() = findViewById(R.id.resetButton)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_button_editor, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops queued async model builds so none of them touch this view's lists after it is
        // gone.
        trashController.cancelPendingModelBuild()
        gridController.cancelPendingModelBuild()
        toolbarController.cancelPendingModelBuild()
    }

    /**
     * MvRx calls this on state changes, and each controller then reads the latest state inside
     * buildModels.
     */
    override fun invalidate() {
        trashController.requestModelBuild()
        gridController.requestModelBuild()
        toolbarController.requestModelBuild()
    }

    override fun onPause() {
        super.onPause()
        // Saves before logging, so the logger sees the state as it was saved.
        viewModel.saveToViewModel()
        withState(viewModel, ButtonsChangeLogger(this))
    }

    fun onDragEnded() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withState(viewModel) {
            trashButtons = it.trashButtons
            gridButtons = it.gridButtons
            toolbarButtons = it.toolbarButtons
        }

        // Trash list: nested scrolling is off, and the snap helper together with
        // SnapScrollController drive its scrolling.
        val trashGridLayoutManager = CarouselGridLayoutManager(1, 4, 0)
        trashRecyclerView.apply {
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = trashGridLayoutManager
            setControllerAndBuildModels(this@ButtonEditorFragment.trashController)
            addItemDecoration(TrashSpacingDecoration())
        }

        dragHelper = CarouselFlingSnapHelper().apply {
            attachToRecyclerView(trashRecyclerView)
        }

        // dragHelper was assigned just above, so the non-null assertion holds here.
        trashDragController = SnapScrollController(
            recyclerView = trashRecyclerView,
            layoutManager = trashGridLayoutManager,
            snapHelper = dragHelper!!
        )

        gridDragController = EdgeAutoScroller(
            contentScrollView = contentScrollView,
            contentRecyclerView = gridRecyclerView,
            toolbarViewContainer = toolbarRecyclerViewContainer
        )

        gridRecyclerView.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER
            // Four columns; startButtonDrag divides the grid width by the same 4 to size its
            // shadow.
            layoutManager = GridLayoutManager(requireContext(), 4)
            setControllerAndBuildModels(this@ButtonEditorFragment.gridController)
            addItemDecoration(GridSpacingDecoration())
        }

        toolbarRecyclerView.apply {
            layoutManager = ToolbarLayoutManager()
            setControllerAndBuildModels(this@ButtonEditorFragment.toolbarController)
        }

        // Each drop target gets its own index (0 trash, 1 grid, 2 toolbar container), and the
        // toolbar listener is on the container rather than on the list itself.
        trashRecyclerView.setOnDragListener(ButtonEditorDragListener(this, 0))
        gridRecyclerView.setOnDragListener(ButtonEditorDragListener(this, 1))
        toolbarRecyclerViewContainer.setOnDragListener(ButtonEditorDragListener(this, 2))
    }

    override fun createToolbar(): View? {
        return inflateToolbar(R.layout.toolbar_button_editor)?.apply {
            backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }
            resetButton.setOnClickListener {
                // The trash carousel scrolls back to its start before the view model resets the
                // lists.
                trashDragController?.scrollToFirstTrash()
                viewModel.resetButtons()
                withState(viewModel, ButtonsChangeLogger(this@ButtonEditorFragment))
            }
        }
    }

    private fun createTrashEpoxyController(): EpoxyController =
        object : AsyncEpoxyController() {
            override fun buildModels() {
                withState(viewModel) { state ->
                    val models = state.trashButtonsWithoutDraggingButton
                        .map<ActionType, EpoxyModel<*>> { buttonType ->
                            val badge = buttonType.editorBadgeType
                            TrashButtonViewModel().apply {
                                // The id is fixed per button type, so Epoxy can match the same
                                // button across rebuilds even after its position changes.
                                id("trash-" + buttonType)
                                icon(buttonType.iconRes)
                                title(buttonType.titleRes)
                                badgeVisible(badge != null && state.aliveBadges.contains(badge))
                                // The trash list reports source 1 to startButtonDrag.
                                onLongClick(BadgeType(this@ButtonEditorFragment, buttonType))
                            }
                        }.toMutableList()
                    val trashDragPosition = state.trashDragPosition
                    if (trashDragPosition != null) {
                        // coerceIn keeps the insert inside 0..size. With 3 models a position of 7
                        // becomes 3 (append) and -2 becomes 0. With an empty list the range is
                        // 0..0, so the placeholder becomes the only item.
                        val index = trashDragPosition.coerceIn(0, models.lastIndex + 1)
                        // The placeholder id carries its index, so it never clashes with the
                        // button ids, which use a different prefix.
                        models.add(index, TrashDropViewModel().apply { id("drop-" + index) })
                    }
                    add(models)
                }
            }
        }

    private fun createGridEpoxyController(): EpoxyController =
        object : AsyncEpoxyController() {
            override fun buildModels() {
                withState(viewModel) { state ->
                    val models = state.gridButtonsWithoutDraggingButton
                        .map<ActionType, EpoxyModel<*>> { buttonType ->
                            val badge = buttonType.editorBadgeType
                            GridButtonViewModel().apply {
                                id("grid-" + buttonType)
                                icon(buttonType.iconRes)
                                title(buttonType.titleRes)
                                badgeVisible(badge != null && state.aliveBadges.contains(badge))
                                // The grid list reports source 2 to startButtonDrag.
                                onLongClick(ToolbarDragPositionListener(this@ButtonEditorFragment, buttonType))
                            }
                        }.toMutableList()
                    val gridDragPosition = state.gridDragPosition
                    if (gridDragPosition != null) {
                        // Same clamping as in the trash list: positions past the end append, and
                        // negative positions insert at the front.
                        val index = gridDragPosition.coerceIn(0, models.lastIndex + 1)
                        models.add(index, GridDropViewModel().apply { id("drop-" + index) })
                    }
                    add(models)
                }
            }
        }

    private fun createToolbarEpoxyController(): EpoxyController =
        object : AsyncEpoxyController() {
            override fun buildModels() {
                withState(viewModel) { state ->
                    val models = state.toolbarButtonsWithoutDraggingButton
                        .map<ActionType, EpoxyModel<*>> { buttonType ->
                            val badge = buttonType.editorBadgeType
                            ToolbarButtonViewModel().apply {
                                id("toolbar-" + buttonType)
                                icon(buttonType.iconRes)
                                title(buttonType.titleRes)
                                badgeVisible(badge != null && state.aliveBadges.contains(badge))
                                // The toolbar list reports source 3 to startButtonDrag.
                                onLongClick(BrabeVelManager(this@ButtonEditorFragment, buttonType))
                            }
                        }.toMutableList()
                    val toolbarDragPosition = state.toolbarDragPosition
                    if (toolbarDragPosition != null) {
                        // Same clamping as in the other lists, so an out-of-range toolbar position
                        // never throws in add.
                        val index = toolbarDragPosition.coerceIn(0, models.lastIndex + 1)
                        models.add(index, ToolbarDropViewModel().apply { id("drop-" + index) })
                    }
                    add(models)
                }
            }
        }

    /**
     * Adds 6.5dp on each side of every trash item, which puts 13dp between neighbours. The value
     * is converted with the system display metrics, not with this view's context.
     */
    class TrashSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6.5f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            outRect.right =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6.5f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
        }
    }

    /**
     * Adds 6.5dp on each side and 12dp below every grid cell. The 13dp of combined side offsets is
     * the same amount startButtonDrag subtracts from a cell's width.
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6.5f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            outRect.right =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6.5f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            outRect.bottom =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
        }
    }

    /**
     * Called from each list's long click with a source code: 1 from trash, 2 from grid, 3 from
     * toolbar. isTrashDrag and isGridDrag below depend on these values.
     */
    fun startButtonDrag(dragFrom: Int, buttonType: ActionType, touchPoint: Pair<Int, Int>?) {
        // Uses the inner width, padding removed, so the shadow matches one laid-out cell.
        val gridWidth = gridRecyclerView.let { it.width - (it.paddingStart + it.paddingEnd) }
        // One of four columns minus the 13dp of side offsets. For example, a 1080px grid with 20px
        // padding on each side gives 1040 / 4 = 260. At density 2.75, 13dp rounds to 36, so the
        // shadow is 224px wide.
        val shadowWidth = ((gridWidth / 4f) -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    13f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()).roundToInt()
        // Fixed height; at density 3, 93dp is 279px.
        val shadowHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                93f,
                Resources.getSystem().displayMetrics
            ).roundToInt()

        // The view is never attached to a window, so it has to be measured and laid out at the
        // exact shadow size before draw. Without that it keeps a zero size and draws nothing into
        // the bitmap.
        fun View.toBitmap(): Bitmap {
            val bitmap = Bitmap.createBitmap(
                shadowWidth,
                shadowHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    shadowWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    shadowHeight,
                    View.MeasureSpec.EXACTLY
                )
            )
            layout(0, 0, shadowWidth, shadowHeight)
            draw(canvas)
            return bitmap
        }

        val buttonView =
            DragShadowView(requireContext()).apply {
                setButtonType(buttonType)
            }
        val bitmap = buttonView.toBitmap()
        val drawable = bitmap.toDrawable(resources)

        // touchPoint may be null and is passed through as is.
        val dragShadow = DragShadow(
            shadow = drawable,
            touchPoint = touchPoint
        )
        // The drag always starts from the grid view whatever the source, with no clip data, no
        // local state and no flags. Drop targets learn about the drag from this fragment's fields
        // instead.
        gridRecyclerView.startDrag(null, dragShadow, null, 0)

        // From now on every controller leaves this button out of its list on the next rebuild.
        viewModel.setDraggingButton(buttonType)

        // This is only true for drags from the grid (menu), and only when GridFitsCheck holds on
        // the current state (the menu would drop below its minimum).
        isTrashDrag = dragFrom == 2 && withState(viewModel, GridFitsCheck)
        isGridDrag = dragFrom != 3 && withState(viewModel, ToolbarFullCheck)

        this.buttonType = buttonType
        // Every drag starts again from position 0.
        dragPosition = 0

        // Reads buttonType, so it must come after the assignment above. The trash snap and scroll
        // timers are cleared only for buttons that are neither OpenMenu nor Setting, and only when
        // isTrashDrag is false.
        if (!isOpenMenu && !isSettingButtonType && !isTrashDrag) {
            trashDragController?.run {
                System.currentTimeMillis()
                lastSnapTime = 0L
                lastScrollTime = 0L
            }
        }
        // Edge auto-scrolling is turned on, and its edge timers cleared, for every button except
        // OpenMenu. For OpenMenu the controller keeps whatever state it last had.
        if (!isOpenMenu) {
            gridDragController?.run {
                autoScrollEnabled = true
                topEdgeTime = 0L
                bottomEdgeTime = 0L
            }
        }
    }

    companion object
}
