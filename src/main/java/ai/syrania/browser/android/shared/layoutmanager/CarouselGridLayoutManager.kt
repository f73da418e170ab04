package ai.syrania.browser.android.shared.layoutmanager

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A carousel grid layout manager that arranges items in a grid with horizontal scrolling between pages.
 *
 * @param maxRows The maximum number of rows to display
 * @param columns The number of columns in the grid
 * @param spaceBetweenRows The vertical spacing between rows in pixels
 */
class CarouselGridLayoutManager(
    var maxRows: Int,
    var columns: Int,
    private val spaceBetweenRows: Int,
) : RecyclerView.LayoutManager() {
    var scrollOffset = 0
        private set

    var pageChangedListener: ((Int) -> Unit)? = null

    /** The next page index to restore to layout */
    var pendingPage: Int? = null

    /**
     * Computed from the current grid size, e.g. 2 rows by 4 columns gives 8.
     */
    private val itemsPerPage: Int
        get() = maxRows * columns

    private val viewsToRecycle = ArrayList<View>(100)
    /**
     * Views placed by fillGrid, keyed by adapter position; entries must go when their views leave
     * the layout so findViewByPosition() never returns a stale view.
     */
    private val viewsByPosition = mutableMapOf<Int, View>()
    
    /**
     * Returns the total number of items that fit on the current page.
     */
    private val pageCapacity: Int
        get() = columns * maxRows

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Get a child view by its adapter position
     */
    override fun findViewByPosition(position: Int): View? {
        return viewsByPosition[position]
    }

    /**
     * Also forgets the views cached by adapter position.
     */
    override fun detachAndScrapAttachedViews(recycler: RecyclerView.Recycler) {
        super.detachAndScrapAttachedViews(recycler)
        viewsByPosition.clear()
    }

    /**
     * Remove the view, recycle it and drop it from the position lookup.
     */
    override fun removeAndRecycleView(child: View, recycler: RecyclerView.Recycler) {
        removeView(child)
        recycler.recycleView(child)
        viewsByPosition.values.remove(child)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

        // Handle empty state
        if (state.itemCount <= 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }

        // Apply any pending page restoration
        pendingPage?.let { page ->
            val pageWidth = getAvailableWidth()
            // A page is columns strips of getItemWidth, i.e. one available width; e.g. page 2 at
            // width 1000 gives 2000. Cleared so later layouts keep the current scroll.
            scrollOffset = page * pageWidth
            pendingPage = null
        }

        // Clamp scroll offset
        val maxScroll = getMaxScroll(state.itemCount)
        updateScrollOffset(scrollOffset.coerceIn(0, maxScroll))

        // Clear the attached views before laying out again
        detachAndScrapAttachedViews(recycler)

        // Render grid
        val firstVisibleIndex = getFirstVisibleIndex()
        val lastVisibleIndex = getLastVisibleIndex()
        val fillOffset = getLeadingFillOffset()

        fillGrid(recycler, state, fillOffset, firstVisibleIndex, lastVisibleIndex)
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (state.itemCount <= 0 || dx == 0) return 0

        val pageWidth = getItemWidth()
        val maxScroll = getMaxScroll(state.itemCount)
        val prevFirstVisible = getFirstVisibleIndex()
        val prevLastVisible = getLastVisibleIndex()
        val scrolled: Int

        if (dx > 0) {
            // Scrolling forward (content moves left)
            val desired = Math.min(dx, maxOf(maxScroll - scrollOffset, 0))
            offsetChildrenHorizontal(-desired)
            scrolled = desired
            updateScrollOffset(scrollOffset + scrolled)

            // Fill in any newly visible items on the right
            val newLastVisibleIndex = getLastVisibleIndex()
            if (newLastVisibleIndex > prevLastVisible) {
                val nextIndex = prevLastVisible + 1
                fillGrid(recycler, state, (nextIndex * pageWidth).toInt() - scrollOffset,
                    nextIndex, newLastVisibleIndex)
            }
        } else {
            // Scrolling backward (content moves right)
            val desired = Math.max(dx, -Math.max(scrollOffset, 0))
            offsetChildrenHorizontal(-desired)
            scrolled = desired
            updateScrollOffset(scrollOffset + scrolled)

            // Fill in any newly visible items on the left
            val newFirstVisibleIndex = getFirstVisibleIndex()
            if (newFirstVisibleIndex < prevFirstVisible) {
                val fillOffset = getLeadingFillOffset()
                fillGrid(recycler, state, fillOffset, newFirstVisibleIndex, prevFirstVisible - 1)
            }
        }

        // Recycle views that are no longer visible
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val start = getDecoratedLeft(child)
            val end = getDecoratedRight(child)
            // Children lying more than 10 beyond either edge are collected; the 10 gives slack at
            // both sides.
            if (end < -10 || start > width + 10) {
                viewsToRecycle.add(child)
            }
        }

        // Recycle the views
        for (view in viewsToRecycle) {
            removeAndRecycleView(view, recycler)
        }
        viewsToRecycle.clear()

        return scrolled
    }

    // RecyclerView calls setMeasuredDimension(Rect, ...) below only for a layout manager that auto-measures.
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun setMeasuredDimension(childrenBounds: Rect, widthSpec: Int, heightSpec: Int) {
        // Wrap the height around the children
        val desiredHeight = childrenBounds.height() + paddingTop + paddingBottom
        setMeasuredDimension(
            RecyclerView.LayoutManager.chooseSize(widthSpec, width, minimumWidth),
            RecyclerView.LayoutManager.chooseSize(heightSpec, desiredHeight, minimumHeight)
        )
    }

    // ------------------------ HELPERS ------------------------

    private fun updateScrollOffset(newOffset: Int) {
        if (scrollOffset == newOffset) return
        // The page is compared before and after, so the listener fires only when the page changes,
        // not on every offset change.
        val oldPage = getCurrentPage()
        scrollOffset = newOffset
        val newPage = getCurrentPage()
        if (oldPage != newPage) {
            pageChangedListener?.invoke(newPage)
        }
    }

    private fun getItemWidth(): Float {
        val contentWidth = getAvailableWidth()
        // Float so column positions do not accumulate rounding; e.g. width 1000 over 3 columns is
        // 333.33.
        return contentWidth / columns.toFloat()
    }

    private fun getFirstVisibleIndex(): Int {
        val itemWidth = getItemWidth()
        // Truncated and kept at 0 or above; e.g. with paddingLeft at 0, offset 1100 and item width 250
        // give index 4.
        return max(((scrollOffset - paddingLeft) / itemWidth).toInt(), 0)
    }

    private fun getLastVisibleIndex(): Int {
        val itemWidth = getItemWidth()
        val rightEdge = scrollOffset + width - paddingLeft
        return (rightEdge / itemWidth).toInt()
    }

    private fun getLeadingFillOffset(): Int {
        val itemWidth = getItemWidth()
        val leftEdge = (getFirstVisibleIndex() * itemWidth).toInt()
        // Negative amount by which the first visible strip is cut off; e.g. offset 1100, width 250
        // and index 4 give -100.
        return -(scrollOffset - leftEdge)
    }

    /**
     * Fills the grid with views starting from the specified offset.
     *
     * @param recycler The recycler to use for view creation and recycling
     * @param state Current adapter state
     * @param fillOffset Initial horizontal offset for the first column
     * @param startIndex Index of the first item to render
     * @param endIndex Index of the last item to render
     */
    private fun fillGrid(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        fillOffset: Int,
        startIndex: Int,
        endIndex: Int
    ) {
        val leftOffset = paddingLeft
        val rightLimit = width
        val itemWidth = getItemWidth()
        val itemWidthInt = itemWidth.toInt()

        // Skip early if no valid range
        if (startIndex > endIndex) return

        for (i in startIndex..endIndex) {
            // Cache geometry values for this column
            val stripStart = leftOffset + fillOffset + ((i - startIndex) * itemWidth).toInt()
            val stripEnd = stripStart + itemWidthInt

            // Skip if column is offscreen to the right
            if (stripStart > rightLimit) break

            // Compute logical grid position for current index
            val page = i / columns
            val col = i - page * columns
            // Items run row by row within a page; e.g. 4 columns, 2 rows and i = 5 give page 1,
            // column 1, baseIndex 9, so rows hold 9 and 13.
            val baseIndex = page * itemsPerPage + col

            // Starting y position
            var top = paddingTop

            // Fill each row in this column
            if (maxRows > 0) {
                for (row in 0 until maxRows) {
                    val childIndex = baseIndex + row * columns

                    // Skip if beyond data bounds
                    if (childIndex >= state.itemCount) continue

                    // Get or create child view
                    val child = findViewByPosition(childIndex) ?: recycler.getViewForPosition(childIndex).also { view ->
                        addView(view, -1)
                        viewsByPosition[childIndex] = view

                        // Decoration insets of the item
                        val decorRect = Rect()
                        calculateItemDecorationsForChild(view, decorRect)
                        val verticalMargins = decorRect.top + decorRect.bottom
                        val horizontalMargins = decorRect.left + decorRect.right

                        // Width of one column minus the decoration insets
                        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                        layoutParams.width = getAvailableWidth() / columns - horizontalMargins

                        // Measure with the column width
                        view.measure(
                            RecyclerView.LayoutManager.getChildMeasureSpec(width, widthMode, horizontalMargins, layoutParams.width, true),
                            RecyclerView.LayoutManager.getChildMeasureSpec(height, heightMode, verticalMargins, layoutParams.height, false)
                        )
                    }

                    val childBottom = top + getDecoratedMeasuredHeight(child)

                    layoutDecorated(
                        child,
                        stripStart, // left
                        top, // top
                        stripEnd, // right
                        childBottom // bottom
                    )

                    top += getDecoratedMeasuredHeight(child) + spaceBetweenRows
                }
            }

            // Early break if we've reached the last strip
            if (i == endIndex) break
        }
    }

    fun getAvailableWidth(): Int {
        return width - (paddingLeft + paddingRight)
    }

    fun getMaxScroll(itemCount: Int?): Int {
        val totalItems = itemCount ?: this.itemCount
        // Calculate how many pages total
        val pages = kotlin.math.ceil(totalItems.toFloat() / pageCapacity).toInt()
        // Zero based page count, so subtract one
        val maxPage = pages - 1
        // E.g. 10 items at capacity 8 give 2 pages, so the last page starts at one available
        // width.
        return maxPage * getAvailableWidth()
    }

    /**
     * Rounds to nearest, so the page flips at half a width; e.g. width 1000 and offset 500 give
     * page 1.
     */
    fun getCurrentPage(): Int = (scrollOffset / getAvailableWidth().toFloat()).roundToInt()

    fun getPageCount(): Int = kotlin.math.ceil(itemCount.toFloat() / pageCapacity).toInt()
}
