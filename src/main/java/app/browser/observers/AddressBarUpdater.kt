/*
 * Pushes tab state into the address bar: URL text, whether content blocking is on, the block count
 * and the ad block button, which is refreshed with the view model's incognito flag. When
 * shouldAddressBarEnabled is false, the bar is left untouched.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabAddressBarFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabState

class AddressBarUpdater(private val feature: BrowserTabAddressBarFeature) : (BrowserTabState) -> Unit {
    override fun invoke(state: BrowserTabState) {
        if (state.shouldAddressBarEnabled) {
            val addressBar = feature.addressBar
            addressBar.setUrlText(state.currentUrl)
            addressBar.setContentBlockEnabled(state.contentBlockEnabled)
            val addressBar2 = feature.addressBar
            val blockCount = state.contentBlockCount
            val isIncognito = feature.viewModel.isIncognito()
            addressBar2.blockCount = blockCount
            addressBar2.updateAdBlockButton(isIncognito)
        }
    }
}
