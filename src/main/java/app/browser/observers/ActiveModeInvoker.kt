package app.browser.observers

import app.browser.ui.BrowserTabFeature

/**
 * Scrolls the feature it is applied to back to its top.
 */
object ActiveModeInvoker : (BrowserTabFeature) -> Unit {
    override fun invoke(feature: BrowserTabFeature) {
        feature.scrollToTop()
    }
}
