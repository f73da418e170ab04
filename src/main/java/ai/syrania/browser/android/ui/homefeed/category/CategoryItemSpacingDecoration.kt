/*
 * RecyclerView decoration that gives every category item a right and a bottom offset of
 * DimensionUtils.toPixels(1, 15f). The left and top offsets are not set here.
 */
package ai.syrania.browser.android.ui.homefeed.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.DimensionUtils

class CategoryItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.right = DimensionUtils.toPixels(1, 15f)
        outRect.bottom = DimensionUtils.toPixels(1, 15f)
    }
}
