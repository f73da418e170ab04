package app.ui.list

import android.content.Context
import android.view.View

/**
 * Empty vertical space between list sections.
 */
class ListSpaceView(context: Context) : View(context) {

    /**
     * The height is given in dp and kept as the view's minimum height, so a wrap-content row
     * takes exactly that much space.
     */
    fun setHeightInDP(heightInDP: Int) {
        minimumHeight = DimensionUtils.toPixels(1, heightInDP.toFloat())
        requestLayout()
    }
}
