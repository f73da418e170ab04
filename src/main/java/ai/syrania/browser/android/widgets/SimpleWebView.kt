/*
 * WebView that stays on the content loaded into it: link navigations the page starts are reported
 * as handled and not loaded, and overscroll effects are off.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class SimpleWebView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WebView(context, attrs, defStyleAttr) {
    init {
        webViewClient = NavigationBlockingClient()
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    inner class NavigationBlockingClient : WebViewClient() {
        /**
         * Returning true tells the WebView the URL is handled, so it does not load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            return true
        }
    }
}
