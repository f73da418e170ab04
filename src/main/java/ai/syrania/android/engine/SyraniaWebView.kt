/*
 * A WebView subclass that, at construction, installs its own wrapping WebViewClient and
 * WebChromeClient and hands them, with itself, to a SyraniaContentBlocker. The public client
 * getters and setters read and write the wrappers' delegate slots, so clients supplied by callers
 * sit behind the wrappers. Content-blocking flags and the engine pass straight through to the
 * blocker. destroy() detaches the blocker's callbacks and disposes its pending work before the
 * WebView itself is torn down.
 */
package ai.syrania.android.engine

import ai.syrania.android.engine.internal.SyraniaContentBlocker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import app.adblock.filter.ContentBlockerEngine

import app.callback.DelegatingWebChromeClient
import app.callback.CallbackWebViewClient

import app.shared.ContentBlockerListener

open class SyraniaWebView : WebView {

    /**
     * Every constructor calls setUpClients, so the lateinit fields are set before any accessor or
     * destroy() reads them; a constructor that skipped it would make those throw
     * UninitializedPropertyAccessException.
     */
    constructor(context: Context) : super(context) {
        setUpClients()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpClients()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUpClients()
    }

    private lateinit var syraniaWebViewClient: CallbackWebViewClient
    private lateinit var syraniaWebChromeClient: DelegatingWebChromeClient
    private lateinit var contentBlocker: SyraniaContentBlocker

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpClients() {
        syraniaWebViewClient = CallbackWebViewClient()
        syraniaWebChromeClient = DelegatingWebChromeClient()
        // The wrappers are built first because the blocker is given references to them.
        contentBlocker = SyraniaContentBlocker(
                webView = this,
                callbackWebViewClient = syraniaWebViewClient,
                callbackWebChromeClient = syraniaWebChromeClient
        )
        settings.javaScriptEnabled = true

        // The wrapping clients are installed once; user clients become their delegates.
        super.setWebViewClient(syraniaWebViewClient)
        // The calls go through super because the overridden setters below only store a delegate
        // and would never install the wrappers.
        super.setWebChromeClient(syraniaWebChromeClient)
    }

    /**
     * Clears the internal callbacks and disposes the content blocker's pending work
     * before destroying the web view.
     */
    override fun destroy() {
        // Clearing these callbacks stops the blocker from receiving further page events from this
        // view once teardown begins.
        contentBlocker.callbackWebViewClient.apply {
            onPageStartedCallback = null
            onPageFinishedCallback = null
            shouldInterceptCallback = null
        }

        contentBlocker.apply {
            callbackWebChromeClient.progressListener = null
            // The isDisposed check keeps a repeated destroy() from disposing twice.
            if (!disposables.isDisposed) {
                disposables.dispose()
            }
        }

        // The WebView is destroyed only after the blocker's hooks are detached.
        super.destroy()
    }

    var debugMode = false

    fun getContentBlockEnabled() = contentBlocker.contentBlockEnabled
    fun setContentBlockEnabled(contentBlockEnabled: Boolean) {
        contentBlocker.contentBlockEnabled = contentBlockEnabled
    }

    fun getContentBlockEngine() = contentBlocker.contentBlockEngine
    fun setContentBlockEngine(contentBlockEngine: ContentBlockerEngine?) {
        contentBlocker.contentBlockEngine = contentBlockEngine
    }

    fun setContentBlockerListener(listener: ContentBlockerListener) {
        contentBlocker.contentBlockerListener = listener
    }

    fun getSubdocumentBlockEnabled() = contentBlocker.subdocumentBlockEnabled
    fun setSubdocumentBlockEnabled(subdocumentBlockEnabled: Boolean) {
        contentBlocker.subdocumentBlockEnabled = subdocumentBlockEnabled
    }

    override fun getWebViewClient(): WebViewClient {
        // This returns the caller's client, not the installed wrapper, and the !! throws if no
        // client has been set yet.
        return syraniaWebViewClient.delegate!!
    }

    override fun getWebChromeClient(): WebChromeClient? {
        return syraniaWebChromeClient.delegate
    }

    override fun setWebViewClient(client: WebViewClient) {
        // The wrapper stays installed; only its delegate changes.
        syraniaWebViewClient.delegate = client
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        syraniaWebChromeClient.delegate = client
    }


}
