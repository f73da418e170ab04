/*
 * Wraps an optional delegate WebChromeClient so the chrome behaviour can be swapped while this
 * instance stays installed on the WebView. Each overridden callback reads delegate at call time
 * and forwards to it, or to the base WebChromeClient implementation when delegate is null. Methods
 * that return a value use the elvis operator. For the nullable View and Bitmap getters, a null
 * from the delegate also falls through to the base result, while Boolean callbacks return the
 * delegate's answer unchanged. Progress updates also go to progressListener before being
 * forwarded.
 */
package app.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class DelegatingWebChromeClient : WebChromeClient() {
    /**
     * Receives each progress value passed to onProgressChanged, whether or not a delegate is set;
     * null turns the notification off.
     */
    var progressListener: ((progress: Int) -> Unit)? = null
    /**
     * Target of the forwarded callbacks; it may be replaced or cleared between calls because each
     * override reads it again.
     */
    var delegate: WebChromeClient? = null

    /**
     * A null poster from the delegate is treated the same as having no delegate, so the base
     * implementation's result is returned instead.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return delegate?.getDefaultVideoPoster() ?: super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        return delegate?.getVideoLoadingProgressView() ?: super.getVideoLoadingProgressView()
    }

    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
        // Void callbacks check for a delegate explicitly, so the base implementation runs only
        // when none is set.
        if (null != delegate) delegate?.getVisitedHistory(callback)
        else super.getVisitedHistory(callback)
    }

    override fun onCloseWindow(window: WebView) {
        if (null != delegate) delegate?.onCloseWindow(window)
        else super.onCloseWindow(window)
    }

    /**
     * The delegate's Boolean is returned as is, so a delegate returning false does not fall back
     * to the base behaviour; super runs only when delegate is null.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, msg: Message): Boolean {
        return delegate?.onCreateWindow(view, isDialog, isUserGesture, msg) ?: super.onCreateWindow(view, isDialog, isUserGesture, msg)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        if (null != delegate) delegate?.onGeolocationPermissionsHidePrompt()
        else super.onGeolocationPermissionsHidePrompt()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        if (null != delegate) delegate?.onGeolocationPermissionsShowPrompt(origin, callback)
        else super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onHideCustomView() {
        if (null != delegate) delegate?.onHideCustomView()
        else super.onHideCustomView()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return delegate?.onJsAlert(view, url, message, result) ?: super.onJsAlert(view, url, message, result)
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return delegate?.onJsBeforeUnload(view, url, message, result) ?: super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return delegate?.onJsConfirm(view, url, message, result) ?: super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        return delegate?.onJsPrompt(view, url, message, defaultValue, result) ?: super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        if (null != delegate) delegate?.onPermissionRequest(request)
        else super.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        if (null != delegate) delegate?.onPermissionRequestCanceled(request)
        else super.onPermissionRequestCanceled(request)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Runs before the delegate or base call, and also runs when no delegate is set.
        progressListener?.invoke(newProgress)
        if (null != delegate) delegate?.onProgressChanged(view, newProgress)
        else super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        if (null != delegate) delegate?.onReceivedIcon(view, icon)
        else super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        if (null != delegate) delegate?.onReceivedTitle(view, title)
        else super.onReceivedTitle(view, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
        if (null != delegate) delegate?.onReceivedTouchIconUrl(view, url, precomposed)
        else super.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onRequestFocus(view: WebView) {
        if (null != delegate) delegate?.onRequestFocus(view)
        else super.onRequestFocus(view)
    }

    /**
     * The custom view and its callback go only to the chosen handler; this class keeps no
     * reference to either.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (null != delegate) delegate?.onShowCustomView(view, callback)
        else super.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(view: WebView, uploadFilePathsCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        return delegate?.onShowFileChooser(view, uploadFilePathsCallback, fileChooserParams) ?: super.onShowFileChooser(view, uploadFilePathsCallback, fileChooserParams)
    }
}
