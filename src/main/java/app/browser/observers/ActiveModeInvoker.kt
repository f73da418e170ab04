package app.browser.observers

import app.browser.ui.BrowserTabFeature

/**
 * Calls onShow on each feature it is applied to.
 */
object ActiveModeInvoker : (BrowserTabFeature) -> Unit {
    override fun invoke(feature: BrowserTabFeature) {
        feature.onShow()
    }
}
