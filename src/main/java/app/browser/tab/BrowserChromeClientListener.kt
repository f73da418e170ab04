package app.browser.tab

import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * Provides the Chrome-client callbacks needed by the browser layer.
 */
interface BrowserChromeClientListener {
    /** Handles JavaScript alert dialogs. */
    fun onJsAlert(url: String, message: String, result: JsResult): Boolean
    /** Handles JavaScript confirm dialogs. */
    fun onJsConfirm(url: String, message: String, result: JsResult): Boolean
    /** Handles JavaScript beforeunload prompts. */
    fun onJsBeforeUnload(url: String, result: JsResult): Boolean
    /** Handles long-press requests. */
    fun onLongPress(url: String, target: BrowserWebViewTarget)
    /** Handles JavaScript prompt dialogs. */
    fun onJsPrompt(
        url: String,
        message: String,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean
    /** Handles geolocation permission prompts. */
    fun onGeolocationPermissionRequest(origin: String, callback: GeolocationPermissions.Callback)
    /** Handles `<input type="file">` selection requests. */
    fun onShowFileChooser(
        callback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean

    /** Handles the tab created for a new window. */
    fun onCreateWindow(tab: BrowserTab)

    /** Handles the page leaving its custom fullscreen view. */
    fun onHideCustomView(tab: BrowserTab)
    /** Shows the page-requested custom fullscreen view. */
    fun onShowCustomView(tab: BrowserTab, view: View, callback: WebChromeClient.CustomViewCallback)
}
