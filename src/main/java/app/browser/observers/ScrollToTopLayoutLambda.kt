/*
 * Applies scroll-to-top state by restoring the button's saved position once, then updating its
 * visibility.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopState
import android.view.ViewGroup

class ScrollToTopLayoutLambda(
    private val feature: BrowserTabScrollToTopFeature
) : (BrowserTabScrollToTopState) -> Unit {
    override fun invoke(state: BrowserTabScrollToTopState) {
        val initialRightPos = state.initialRightPos
        // A negative initialRightPos or an unlaid-out container defers placement, and dragged
        // blocks repeats.
        if (!feature.dragged && initialRightPos >= 0.0f && feature.draggableContainer.isLaidOut) {
            val container = feature.draggableContainer.parent as ViewGroup
            val parentWidth = container.width
            // Measures from the parent's right edge, so width 1080 and initialRightPos 200 give x
            // 880.
            feature.draggableContainer.x = parentWidth - initialRightPos
            feature.dragged = true
        }
        feature.setButtonVisible(state.shouldVisible, true)
    }
}
