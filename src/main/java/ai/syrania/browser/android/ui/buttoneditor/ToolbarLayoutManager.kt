package ai.syrania.browser.android.ui.buttoneditor

import android.graphics.Rect
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.DimensionUtils

class ToolbarLayoutManager : RecyclerView.LayoutManager() {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // Returning early on zero items also keeps calculateItemWidth from dividing by zero.
        if (state.itemCount <= 0) return

        // Get width of single toolbar button
        // We evenly divide toolbar buttons onto the screen
        // with spacing on both ends of the row
        val spacing = spacingPx()
        val singleButtonWidth = calculateItemWidth(state.itemCount)

        val offsetY = paddingTop
        var offsetX = spacing

        for (index in 0 until state.itemCount) {
            // Views already attached are placed again without being measured again.
            val currentScrap = findViewByPosition(index) ?: run {
                // no view attached for this position yet: create, add and measure one
                val sret = recycler.getViewForPosition(index)
                addView(sret, -1)
                val dummyInt: Int
                val dummyInt2: Int
                // decoration insets of the child
                val dummyRect = Rect()
                calculateItemDecorationsForChild(sret, dummyRect)
                dummyInt = dummyRect.left + 0 + dummyRect.right
                dummyInt2 = dummyRect.top + 0 + dummyRect.bottom
                val layoutParams = sret.layoutParams as RecyclerView.LayoutParams
                // Set before the specs are built, so the child is measured at the shared width;
                // with null the divisor comes from itemCount.
                layoutParams.width = calculateItemWidth(stateItemCount = null)
                val widthSpec = getChildMeasureSpec(
                    width, widthMode,
                    dummyInt,
                    layoutParams.width,
                    false
                )
                val heightSpec = getChildMeasureSpec(
                    height, heightMode,
                    paddingBottom +
                            paddingTop +
                            dummyInt2,
                    layoutParams.height,
                    false
                )
                sret.measure(widthSpec, heightSpec)
                sret
            }

            val decoratedHeight = getDecoratedMeasuredHeight(currentScrap)
            val offsetBottom: Int = offsetY + decoratedHeight

            // Every child gets exactly singleButtonWidth, whatever its measured width, placed left
            // to right after the leading spacing.
            layoutDecorated(
                currentScrap,
                offsetX,
                offsetY,
                offsetX + singleButtonWidth,
                offsetBottom
            )
            offsetX += singleButtonWidth
        }
    }

    fun calculateItemWidth(stateItemCount: Int?): Int {
        val spacing = spacingPx()
        // Integer division: width 1080, spacing 100, count 4 gives (1080 - 200) / 4 = 220, and any
        // remainder is left blank at the right end.
        return (width - (spacing * 2)) / (stateItemCount ?: itemCount)
    }

    fun spacingPx() =
        DimensionUtils.toPixels(
            TypedValue.COMPLEX_UNIT_DIP,
            40f
        )


    override fun canScrollHorizontally(): Boolean = false

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

    override fun canScrollVertically(): Boolean = false
}
