/*
 * Gives default pixel sizes as shared constants: 150 dp wide, and 100 dp high through
 * DimensionUtils. Each instance also tracks its own scroll offset and last gesture direction.
 */
package app.browser.tab

import android.content.res.Resources
import android.util.TypedValue
import app.ui.list.DimensionUtils
import kotlin.math.roundToInt

class BrowserLayoutDefaults {
    companion object {
        /**
         * Uses the system display metrics and rounds to the nearest pixel; at density 2.0, 150 dp
         * gives 300 px.
         */
        val defaultWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, Resources.getSystem().displayMetrics).roundToInt()
        val defaultHeightPx = DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 100f)
    }
    var scrollOffset = 0
    var lastGesture: ScrollDirection? = null

}
