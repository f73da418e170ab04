/*
 * Wraps a swappable WebViewClient so that page-load and resource-interception hooks can be
 * attached without subclassing each client. Every override forwards to delegate when it is set,
 * and to the base WebViewClient behaviour when it is not. The one exception is
 * shouldInterceptRequest while a lambda is set. onPageStarted and onPageFinished first run their
 * lambda callbacks and then forward. The class has no state beyond its four mutable properties, so
 * each event uses whatever values are set at that moment.
 */
package app.callback

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 可配置的WebViewClient包装器
 * @属性 delegate 当前代理的WebViewClient，为空时使用默认实现
 * @属性 onPageStartedCallback 页面开始加载回调，参数为url、favicon
 * @属性 onPageFinishedCallback 页面加载完成回调，参数为url
 * @属性 shouldInterceptCallback 资源拦截回调，设置后不再询问delegate
 */
class CallbackWebViewClient : WebViewClient() {
    /**
     * Each callback reads this property afresh, so a swap takes effect from the next event.
     */
    var delegate: WebViewClient? = null
    var onPageStartedCallback: ((url: String, favicon: Bitmap?) -> Unit)? = null// 页面开始回调
    var onPageFinishedCallback: ((url: String) -> Unit)? = null// 页面结束回调
    var shouldInterceptCallback: ((request: WebResourceRequest) -> WebResourceResponse?)? = null// 页面资源拦截回调

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        // For Unit callbacks a set delegate yields Unit rather than null, so the elvis falls back
        // to super only when delegate is null; the same holds for every Unit forwarder below.
        delegate?.doUpdateVisitedHistory(view, url, isReload)
            ?: super.doUpdateVisitedHistory(view, url, isReload)
    }
    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        delegate?.onFormResubmission(view, dontResend, resend)
            ?: super.onFormResubmission(view, dontResend, resend)
    }
    override fun onLoadResource(view: WebView, url: String) {
        delegate?.onLoadResource(view, url)
            ?: super.onLoadResource(view, url)
    }
    override fun onPageCommitVisible(view: WebView, url: String) {
        delegate?.onPageCommitVisible(view, url)
            ?: super.onPageCommitVisible(view, url)
    }
    override fun onPageFinished(view: WebView, url: String) {
        // The lambda runs before forwarding, so it sees every finished URL even when a delegate
        // handles the event itself.
        onPageFinishedCallback?.invoke(url)
        delegate?.onPageFinished(view, url)
            ?: super.onPageFinished(view, url)
    }
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The favicon may be null and is passed to the lambda unchanged.
        onPageStartedCallback?.invoke(url, favicon)
        delegate?.onPageStarted(view, url, favicon)
            ?: super.onPageStarted(view, url, favicon)
    }
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
            ?: super.onReceivedError(view, errorCode, description, failingUrl)
    }
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        delegate?.onReceivedHttpError(view, request, errorResponse)
            ?: super.onReceivedHttpError(view, request, errorResponse)
    }
    override fun onReceivedLoginRequest(
        view: WebView,
        realm: String,
        account: String?,
        args: String
    ) {
        delegate?.onReceivedLoginRequest(view, realm, account, args)
            ?: super.onReceivedLoginRequest(view, realm, account, args)
    }
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        delegate?.onReceivedSslError(view, handler, error)
            ?: super.onReceivedSslError(view, handler, error)
    }
    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        delegate?.onScaleChanged(view, oldScale, newScale)
            ?: super.onScaleChanged(view, oldScale, newScale)
    }
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // A set lambda's result is final: the delegate is never asked, and a null return lets
        // WebView load the resource itself.
        return if (shouldInterceptCallback != null) {
            shouldInterceptCallback!!.invoke(request)
        } else {
            // Unlike the Unit forwarders, this elvis also reaches super when a delegate exists but
            // returns null for the request.
            delegate?.shouldInterceptRequest(view, request)
                ?: super.shouldInterceptRequest(view, request)
        }
    }
    override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
        // A set delegate always yields a non-null Boolean, so super is reached only without a
        // delegate.
        return delegate?.shouldOverrideKeyEvent(view, event)
            ?: super.shouldOverrideKeyEvent(view, event)
    }
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // As with key events, the delegate's answer decides whether WebView skips loading the URL,
        // and super is used only without a delegate.
        return delegate?.shouldOverrideUrlLoading(view, request)
            ?: super.shouldOverrideUrlLoading(view, request)
    }
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // This request-based overload is forwarded the same way as the older overload that takes
        // an error code and a failing URL.
        delegate?.onReceivedError(view, request, error)
            ?: super.onReceivedError(view, request, error)
    }
}
