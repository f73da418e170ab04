/*
 * Adds spacing around RecyclerView items. Every item gets half of topOffset on its left and right.
 * When skipFirstRows is true, items at adapter positions from firstRowCount onward also get
 * topOffset above them.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val topOffset: Int,
    private val skipFirstRows: Boolean = false,
    private val firstRowCount: Int = 5
) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: a topOffset of 15 gives 7 px per side.
     */
    private val horizontalGap = topOffset / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = horizontalGap
        outRect.right = horizontalGap

        if (!skipFirstRows) return
        // Example: with firstRowCount 5 and topOffset 20, positions 0 to 4 get no top gap and
        // position 5 gets 20 px. NO_POSITION (-1) also gets no top gap.
        val getPosition = parent.getChildAdapterPosition(view)
        if (getPosition >= firstRowCount) {
            outRect.top = topOffset
        }
    }
}
