/*
 * Immutable MvRx state for the scroll-to-top button, with a default for every field.
 */
package ai.syrania.browser.android.ui.browsertab

import app.ui.list.DimensionUtils
import com.airbnb.mvrx.MvRxState

data class BrowserTabScrollToTopState(
    val enabledByPref: Boolean = true,
    val visible: Boolean = false,
    val initialRightPos: Float = DimensionUtils.toPixels(1, 25f).toFloat(),
    val isDragging: Boolean = false
) : MvRxState {

    val shouldVisible: Boolean
        get() {
            // The preference wins: with it off the result is always false, and with it on,
            // dragging forces true.
            if (!enabledByPref) return false

            return if (isDragging) true
            else visible
        }
}
