/*
 * Declares the callbacks a tab raises for web content events: JavaScript dialogs, long presses,
 * geolocation and file prompts, custom fullscreen views, and window opening or closing.
 */
package app.browser.tab

import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface BrowserChromeClient {
    /**
     * The url is non-null while message and result are nullable, so handlers of these dialog
     * callbacks must cope with a missing result.
     */
    fun onJsAlert(url: String, message: String?, result: JsResult?): Boolean
    fun onJsConfirm(url: String, message: String?, result: JsResult?): Boolean
    fun onJsPrompt(url: String, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean
    fun onJsBeforeUnload(url: String, message: String?, result: JsResult?): Boolean
    fun onLongPress(url: String, hitTarget: BrowserWebViewTarget?)
    fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?)
    /**
     * Unlike most callbacks here, both arguments are non-null.
     */
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean

    fun onShowCustomView(
        webView: BrowserWebView,
        customView: View?,
        callback: WebChromeClient.CustomViewCallback?
    )

    fun onCloseWindow()
    /**
     * resultMsg is nullable, so a handler cannot assume there is a message to send.
     */
    fun onCreateWindow(isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean
    /**
     * Called when the page leaves its custom fullscreen view. The view may be null, so
     * implementations must handle a missing view.
     */
    fun onHideCustomView(webView: BrowserWebView?)
}
