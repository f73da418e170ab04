/*
 * Writes each received Boolean into receiver.webViewSettings.caltaTiaEnabled.
 */
package caltatia

import ai.syrania.browser.android.ui.browsertab.caltatia.BrowserTabCaltaTiaFeature

class HandleCheckedChangeFunction(private val receiver: BrowserTabCaltaTiaFeature) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.webViewSettings.caltaTiaEnabled = p1
    }
}
