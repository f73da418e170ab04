/*
 * Shows Epoxy models as a paged grid carousel that snaps to pages and lets users reorder items by
 * drag and drop. The grid layout manager is built lazily from rows and columns, and it reports
 * page changes to onPageChanged. The first setModels call creates the controller and the
 * ItemTouchHelper with CarouselTouchCallback. Touch dispatch keeps horizontal swipes away from the
 * parent when a neighbouring page exists.
 */
package app.feed2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.buttons.drag.CarouselFlingSnapHelper
import app.download.KeyListenerPair
import app.ui.list.DimensionUtils
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.SimpleEpoxyController
import app.ui.decoration.SpacingItemDecoration

/**
 * EpoxyRecyclerView for the carousel, laid out by [CarouselGridLayoutManager]
 * and snapped to pages by [CarouselFlingSnapHelper].
 * Supports reordering models using drag & drop.
 */
class CarouselRecyclerView(context: Context) : EpoxyRecyclerView(context) {

    val pageSnapHelper = CarouselFlingSnapHelper()

    /**
     * called after reordering
     */
    var onModelMoved: KeyListenerPair<*, (Int, Int) -> Unit>? = null

    /**
     * called when drag starts
     */
    var onDragStart: KeyListenerPair<*, (Int) -> Unit>? = null

    /**
     * called when drag is released
     */
    var onDragRelease: KeyListenerPair<*, () -> Unit>? = null

    /**
     * called when the currently snapped position changes
     */
    var onPageChanged: KeyListenerPair<*, (Int) -> Unit>? = null

    /**
     * the initially snapped position
     */
    var initialPage: Int? = null

    /**
     * sets a keyed long click listener
     */
    fun setKeyedOnLongClick(keyListener: KeyListenerPair<*, () -> Boolean>?) {
        // A wrapper listener is installed even when keyListener is null, so any previous long
        // click listener is always replaced.
        setOnLongClickListener(WrappedLongClickListener(keyListener, 1))
    }

    /**
     * override items layout behavior
     */
    override fun createLayoutManager() = carouselLayoutManager

    /**
     * creates the controller and the drag & drop support on first use
     */
    override fun setModels(models: List<EpoxyModel<*>>) {
        // Creation happens only on the first call; later calls reuse the controller and its
        // attached touch helper.
        if (controller == null) {
            controller = SimpleEpoxyController()
            setController(controller!!)
            itemTouchHelper = ItemTouchHelper(CarouselTouchCallback(
                    carousel = this,
                    controller = controller!!,
                    modelClass = EpoxyModel::class.java))
                    .also { it.attachToRecyclerView(this) }
        }
        super.setModels(models)

    }

    init {
        val spaceGutters = DimensionUtils.toPixels(1, 5f)
        val colEndSpace = DimensionUtils.toPixels(1, 2f)
        // side padding minus the item spacing plus a small end space
        val addPadding = context.resources.getDimensionPixelSize(R.dimen.home_feed_side_padding) -
                spaceGutters + colEndSpace
        // Left and right get the same value; for example, a 40 px side padding, 12 px gutter and 4
        // px end space give 32 px on each side.
        setPadding(addPadding, 0, addPadding, 0)
        addItemDecoration(SpacingItemDecoration(spaceGutters))
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        pageSnapHelper.attachToRecyclerView(this)
    }

    fun setRowsColumns(rowsColumns: Pair<Int, Int>) {
        // The rows and columns fields are not updated here; they only seed the lazily created
        // layout manager.
        carouselLayoutManager.maxRows = rowsColumns.first
        carouselLayoutManager.columns = rowsColumns.second
        carouselLayoutManager.requestLayout()
    }

    @JvmField
    var controller: EpoxyController? = null

    @JvmField
    var itemTouchHelper: ItemTouchHelper? = null

    private val carouselLayoutManager by lazy {
        CarouselGridLayoutManager(
                maxRows = rows,
                columns = columns,
                spaceBetweenRows = DimensionUtils.toPixels(1, 7f)).also {
            // Page changes are dropped while onPageChanged or its listener is null.
            it.pageChangedListener = { onPageChanged?.listener?.invoke(it) }
        }
    }

    private var rows = 2
    private var columns = 5

    /**
     * The system distance in pixels a finger must travel before movement counts as a scroll.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchStartX = 0f
    private var isDragging = false

    /**
     * ACTION_DOWN resets the latch, so the check runs once per gesture. When a move passes the
     * slop toward a page that exists, the parent may no longer intercept the gesture. With a slop
     * of 8, moving 10 px right claims the gesture on page 2 but not on page 0.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging && event != null) {
                    val dx = event.x - touchStartX
                    val lm = carouselLayoutManager
                    val currentPage = lm.getCurrentPage()
                    val totalPages = lm.getPageCount()
                    val canScrollPrev = currentPage > 0
                    val canScrollNext = totalPages - 1 > currentPage
                    val shouldDrag = (dx >= touchSlop && canScrollPrev) || (dx <= -touchSlop && canScrollNext)
                    if (shouldDrag) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                        isDragging = true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * the position the dragged item was last moved to, or -1.
     * Used to return to that position after drag & drop.
     */
    var pendingPage = -1

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var initialPageApplied = false

    /**
     * Only the first call with a non-null, non-negative initialPage takes effect; a null or
     * negative value leaves the latch clear for a later call.
     */
    fun applyInitialPage() {
        val p = initialPage ?: return
        if (!initialPageApplied && p >= 0) {
            carouselLayoutManager.pendingPage = p
            initialPageApplied = true
        }
    }
}
