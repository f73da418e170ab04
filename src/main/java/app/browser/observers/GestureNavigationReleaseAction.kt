package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabGestureNavigationFeature
import io.reactivex.functions.Consumer

/**
 * Ends a swipe navigation: once the page has rendered, or the timeout has passed, the page hidden
 * during the swipe is shown again.
 */
class GestureNavigationReleaseAction(
    private val feature: BrowserTabGestureNavigationFeature
) : Consumer<Any> {
    override fun accept(value: Any) {
        feature.swipeNavigationLayout.showChild(true)
    }
}
