/*
 * Turns drag-location events over the button editor's three drop zones into insertion positions
 * and sends them to the fragment's view model. One listener is made per zone, and the mode passed
 * in picks the zone: 0 for the trash carousel, 1 for the grid, and any other value for the
 * toolbar. Each zone also writes its own number into fragment.dragPosition (1 trash, 2 grid, 3
 * toolbar), so the grid's drag-ended branch can tell where the drag last was and choose a toast.
 * While a drag is over the trash, the listener also pages the carousel when the finger rests near
 * either edge, timed through the fragment's trashDragController.
 */
package app.buttoneditor

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorFragment
import ai.syrania.browser.android.ui.buttoneditor.ToolbarLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import analytics2.EventKey
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.buttons.epoxy.ToolbarButtonView
import com.airbnb.mvrx.withState
import kotlin.math.floor
import kotlin.math.roundToInt

@Suppress("UNUSED_CHANGED_VALUE")
class ButtonEditorDragListener(
    private val fragment: ButtonEditorFragment,
    private val mode: Int,
) : View.OnDragListener {

    /**
     * Every branch returns true, which keeps this view receiving the rest of the drag's events.
     */
    override fun onDrag(v: View?, event: DragEvent): Boolean {
        return when (mode) {
            0 -> trash(event)
            1 -> grid(event)
            else -> toolbar(event)
        }
    }

    @Suppress("ComplexMethod", "LongMethod", "ktlint:standard:max-line-length")
    private fun trash(event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                // The position is only computed when none of these three fragment flags is set;
                // fragment.dragPosition is still set to 1 below either way.
                if (!fragment.isOpenMenu && !fragment.isSettingButtonType && !fragment.isTrashDrag) {
                    val x = event.x
                    val recyclerView =
                        fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.trashRecyclerView)
                    val layoutManager = recyclerView.layoutManager
                    val carouselLayoutManager = layoutManager as CarouselGridLayoutManager
                    val pageIndex = carouselLayoutManager.getCurrentPage()
                    val rowCount = carouselLayoutManager.columns
                    // This is the index of the first slot on the shown page: each page holds
                    // columns slots, so page 2 with 4 columns starts at 8.
                    val firstPositionOnPage = pageIndex * rowCount
                    val trashRecyclerView =
                        fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.trashRecyclerView)
                    val trashRecyclerViewWidth = trashRecyclerView.width
                    val trashIconRightPadding = trashRecyclerView.paddingEnd
                    val trashIconLeftPadding = trashRecyclerView.paddingStart
                    val availableWidth = trashRecyclerViewWidth - (trashIconLeftPadding + trashIconRightPadding)
                    val rowColumnCount = carouselLayoutManager.columns
                    val singleRowWidth = availableWidth.toFloat() / rowColumnCount
                    // Here x is divided by the width of one slot. For example, width 1000 with 50
                    // padding on each side and 4 columns gives slots of 225, so x 500 falls in
                    // slot 2 and, on page 1, gives position 4 + 2 = 6.
                    val rawPosition = floor(x / singleRowWidth)
                    val calculatedPosition = firstPositionOnPage + rawPosition.toInt()
                    // The result is kept between 0 and the number read from the view model state
                    // through TrashCountPlusOne.
                    val clampedPosition =
                        calculatedPosition.coerceIn(0, (withState(fragment.viewModel, TrashCountPlusOne)).toInt())
                    fragment.viewModel.dispatch(TrashDragPositionUpdate(clampedPosition))

                    // Auto-scroll the trash carousel while dragging near its edges
                    val dragController = fragment.trashDragController
                    if (dragController != null) {
                        run edgeScroll@{
                            val touchX = event.x
                            val currentTimeMs = System.currentTimeMillis()
                            val recyclerViewWidth = dragController.recyclerView.width
                            // The edge zone is 13% of the width. A 1000 px wide carousel pages
                            // when x ≤ 130 or x ≥ 870, and only if a page exists on that side.
                            val scrollEdgeThreshold = (recyclerViewWidth * 0.13f).roundToInt()
                            val currentPage = dragController.layoutManager.getCurrentPage()
                            val lastPage = dragController.layoutManager.getPageCount() - 1
                            val isNearLeftEdge = touchX <= scrollEdgeThreshold && currentPage > 0
                            val isNearRightEdge = touchX >= recyclerViewWidth - scrollEdgeThreshold && currentPage + 1 <= lastPage
                            if (isNearRightEdge) {
                                // On first reaching the right edge, the code only stores the time
                                // and resets the flip counter, so a brief pass over the edge does
                                // not turn a page.
                                if (dragController.lastScrollTime <= 0) {
                                    dragController.lastScrollTime = currentTimeMs
                                    dragController.lastOffset = 0
                                    return@edgeScroll
                                } else if (currentTimeMs - dragController.lastScrollTime >= (
                                        if (dragController.lastOffset <= 0) {
                                            dragController.shortDelayMs
                                        } else {
                                            dragController.longDelayMs
                                        }
                                        )
                                ) {
                                    // Once the wait has passed (shortDelayMs before the first
                                    // flip, then longDelayMs because lastOffset counts flips), the
                                    // next page is animated to and the timer restarts.
                                    val nextPage = currentPage + 1
                                    dragController.snapHelper.animateToPage(nextPage)
                                    dragController.lastScrollTime = currentTimeMs
                                    dragController.lastOffset++
                                }
                            } else if (isNearLeftEdge) {
                                // The left edge uses the same timing with its own fields,
                                // lastSnapTime and lastPosition, so each edge keeps a separate
                                // timer and counter.
                                if (dragController.lastSnapTime <= 0) {
                                    dragController.lastSnapTime = currentTimeMs
                                    dragController.lastPosition = 0
                                    return@edgeScroll
                                } else if (currentTimeMs - dragController.lastSnapTime >= (
                                        if (dragController.lastPosition <= 0) {
                                            dragController.shortDelayMs
                                        } else {
                                            dragController.longDelayMs
                                        }
                                        )
                                ) {
                                    val previousPage = currentPage - 1
                                    dragController.snapHelper.animateToPage(previousPage)
                                    dragController.lastSnapTime = currentTimeMs
                                    dragController.lastPosition++
                                }
                            }
                            // Leaving an edge zeroes its timer, so coming back starts again with
                            // the first-entry wait and then the short delay.
                            if (!isNearLeftEdge) {
                                dragController.lastSnapTime = 0L
                            }
                            if (!isNearRightEdge) {
                                dragController.lastScrollTime = 0L
                            }
                        }
                    }
                }
                // This is set on every location event, even when the flags above skipped the
                // position update.
                fragment.dragPosition = 1
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                // Null clears the trash insertion position when the drag leaves the carousel.
                fragment.viewModel.dispatch(TrashDragPositionUpdate(null))
            }
        }

        return true
    }

    @Suppress("ComplexMethod", "LongMethod", "ktlint:standard:max-line-length")
    private fun grid(event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                if (!fragment.isOpenMenu) {
                    val dragX = event.x
                    val dragY = event.y
                    val recyclerView =
                        fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.gridRecyclerView)
                    val layoutManager = recyclerView.layoutManager
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    val firstVisibleChild = gridLayoutManager.getChildAt(0)
                    // With no laid-out child there is no row height to measure, so the position
                    // falls back to 0.
                    val calculatedPosition = if (firstVisibleChild == null) {
                        0
                    } else {
                        val gridRecyclerView =
                            fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.gridRecyclerView)
                        val recyclerViewWidth = gridRecyclerView.width
                        val recyclerViewLeftPadding = gridRecyclerView.paddingStart
                        val recyclerViewRightPadding = gridRecyclerView.paddingEnd
                        val availableWidth = recyclerViewWidth - (recyclerViewLeftPadding + recyclerViewRightPadding)
                        val gridRecyclerViewTopPadding =
                            fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.gridRecyclerView)
                                .paddingTop
                        // Y is measured from below the top padding, while x is used as given.
                        val adjustedY = dragY - gridRecyclerViewTopPadding
                        val rawItemWidth = availableWidth.toFloat()
                        val columnCount = gridLayoutManager.spanCount
                        val itemWidth = rawItemWidth / columnCount
                        val itemHeight = gridLayoutManager.getDecoratedMeasuredHeight(firstVisibleChild)
                        // The column is clamped to the span range, but the row is only kept at 0
                        // or above, so a drag past the right side stays in the last column.
                        val xCoordinate = floor(dragX / itemWidth).toInt().coerceIn(0, gridLayoutManager.spanCount - 1)
                        val yCoordinate = floor(adjustedY / itemHeight).toInt().coerceAtLeast(0)
                        val columnCount2 = gridLayoutManager.spanCount
                        // Worked example: span 4, item width 200, item height 150, dragX 450,
                        // dragY 340 and top padding 40 give column 2, row 2, and index 2 × 4 + 2 =
                        // 10. That index is then clamped to the value read through
                        // GridCountPlusOne.
                        val row = yCoordinate * columnCount2 +
                            xCoordinate
                        row.coerceIn(0, (withState(fragment.viewModel, GridCountPlusOne)).toInt())
                    }
                    fragment.viewModel.dispatch(GridDragPositionUpdate(calculatedPosition))
                }
                // This is set whether or not the menu flag skipped the position update.
                fragment.dragPosition = 2
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                fragment.viewModel.dispatch(GridDragPositionUpdate(null))
            }

            // Of the three modes, only the grid handles drag end, so these view model actions run
            // once through the grid listener no matter which zone the drag ended over.
            DragEvent.ACTION_DRAG_ENDED -> {
                fragment.viewModel.dispatch(DraggingButtonMover)
                fragment.viewModel.dispatch(StateCopy)
                val gridDragController = fragment.gridDragController
                if (gridDragController != null) {
                    // Stops the grid controller's auto-scrolling once the drag is over.
                    gridDragController.autoScrollEnabled = false
                }

                // Without an attached context no toast can be shown, but the view model actions
                // above have already run.
                val context1 = fragment.context ?: return true
                // At most one toast is shown, with the cases checked in this order. dragPosition
                // holds the zone of the last location event: 1 for trash, 2 for grid, 3 for
                // toolbar.
                if (fragment.isSettingButtonType && fragment.dragPosition == 1) {
                    val message = context1.getString(R.string.buttonEditor_removeSettingsButtonToast)
                    context1.toast(
                        marginTop = 120f,
                        message = message,
                    ).logEvent(EventKey.toast_setting)
                } else if (fragment.isOpenMenu && fragment.dragPosition != 3) {
                    val message = context1.getString(R.string.buttonEditor_moveMenuButtonToast)
                    context1.toast(
                        marginTop = 120f,
                        message = message,
                    ).logEvent(EventKey.toast_menu)
                } else if (fragment.isTrashDrag && fragment.dragPosition != 2) {
                    val message = context1.getString(R.string.buttonEditor_min3ButtonsInMenuToast)
                    context1.toast(
                        marginTop = 120f,
                        message = message,
                    ).logEvent(EventKey.toast_min3)
                } else if (fragment.isGridDrag && fragment.dragPosition == 3) {
                    val message = context1.getString(R.string.buttonEditor_max7ButtonsInToolbarToast)
                    context1.toast(
                        marginTop = 120f,
                        message = message,
                    ).logEvent(EventKey.toast_max7)
                }
            }
        }

        return true
    }

    @Suppress(
        "ComplexMethod",
        "LongMethod",
        "NestedBlockDepth",
        "unused",
        "ReturnCount",
        "UnnecessaryVariable",
        "VariableNaming",
    )
    private fun toolbar(event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                // Positions are only tracked when neither the trash nor the grid fragment flag is
                // set.
                if (!fragment.isTrashDrag && !fragment.isGridDrag) {
                    val x = event.x
                    val toolbarLeft = fragment.requireView()
                        .findViewById<EpoxyRecyclerView>(R.id.toolbarRecyclerView).left
                    // event.x is shifted by the toolbar view's left edge before it is compared
                    // with the children's left and right values.
                    val dragX = x - toolbarLeft
                    val layoutManager = fragment.requireView()
                        .findViewById<EpoxyRecyclerView>(R.id.toolbarRecyclerView).layoutManager
                    val toolbarLayoutManager =
                        layoutManager as ToolbarLayoutManager
                    // Only ToolbarButtonView children count, taken in layout-manager child order,
                    // so any other child view gets no slot.
                    val indexRange = (0 until toolbarLayoutManager.childCount)
                    val views = ArrayList<ToolbarButtonView>()
                    for (i in indexRange) {
                        val child = toolbarLayoutManager.getChildAt(i)
                        if (child is ToolbarButtonView) {
                            views.add(child)
                        }
                    }
                    // The default is the end, so a drag to the right of every button's middle
                    // appends.
                    var calculatedPosition = views.size
                    run earlyReturn@{
                        for (i in 0..views.lastIndex) {
                            val it2 = views[i]
                            val viewLeft = it2.left
                            val viewRight = it2.right
                            val viewMiddle = (viewLeft + viewRight) / 2
                            // The first button whose middle lies right of the drag gives the
                            // index. With middles at 50, 150 and 250 and dragX 180, the index is
                            // 2.
                            if (viewMiddle > dragX) {
                                calculatedPosition = i
                                return@earlyReturn
                            }
                        }
                    }
                    fragment.viewModel.dispatch(ToolbarDragPositionUpdate(calculatedPosition))
                }
                // Marks the toolbar as the last zone, which the drag-ended branch compares against
                // 3.
                fragment.dragPosition = 3
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                // While isOpenMenu is set, the toolbar position is kept when the drag leaves.
                if (!fragment.isOpenMenu) {
                    fragment.viewModel.dispatch(ToolbarDragPositionUpdate(null))
                }
            }
        }

        return true
    }
}
