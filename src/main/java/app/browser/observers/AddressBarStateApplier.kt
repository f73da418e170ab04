/*
 * Pushes a browser-tab state onto the address bar and content. It sets the bar's visibility, the
 * content's padding and translation, and slides the bar when its shown flag flips. The feature's
 * lastHomeFeedFlag and enabled fields keep the previous call's values, so the animations can tell
 * a repeat from a change.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewContainerFeature

class AddressBarStateApplier(
    private val feature: BrowserTabViewContainerFeature
) : (BrowserTabState) -> Unit {
    override fun invoke(state: BrowserTabState) {
        val enabled = state.shouldAddressBarEnabled
        feature.addressBar.setVisibility(if (enabled) 0 else 8)
        feature.translationContainer.setEnabled(state.shouldAddressBarVisible)
        // Computed before lastHomeFeedFlag is overwritten, so it compares against the previous
        // call.
        val sameFlag = feature.lastHomeFeedFlag == enabled
        feature.lastHomeFeedFlag = enabled
        if (!enabled) {
            BrowserTabViewContainerFeature.updateBottomPadding(feature, true)
            BrowserTabViewContainerFeature.animateContentTranslation(feature, false, sameFlag)
        } else {
            BrowserTabViewContainerFeature.updateBottomPadding(feature, state.supportAutoHideToolbar)
            BrowserTabViewContainerFeature.animateContentTranslation(feature, state.shouldAddressBarVisible, sameFlag)
            val target = state.shouldAddressBarVisible
            if (feature.enabled != target) {
                feature.enabled = target
                val translation =
                    if (target) 0f else -feature.getAddressBarHeight().toFloat()
                feature.addressBar.animate().cancel()
                feature.addressBar.animate().translationY(translation).setDuration(150L).start()
            }
        }
    }
}
