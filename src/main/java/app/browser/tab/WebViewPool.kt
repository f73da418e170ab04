/*
 * Holds pooled web views, which WebViewDestroyRef removes once destroyed, plus a weak, initially
 * null context and the network status manager.
 */
package app.browser.tab

import android.content.Context
import app.network.NetworkStatusManager
import java.lang.ref.WeakReference

class WebViewPool(networkStatusManager: NetworkStatusManager) {
    val webViews: MutableList<BrowserWebView?>

    var context: WeakReference<Context?>? = null

    val networkStatusManager: NetworkStatusManager

    init {
        this.webViews = ArrayList<BrowserWebView?>()
        this.networkStatusManager = networkStatusManager
    }
}
