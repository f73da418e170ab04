package ai.syrania.android.engine.internal

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.adblock.filter.ContentBlockerEngine
import app.adblock.filter.FilterMatchCall
import app.adblock.filter.WhitelistedPageCheck
import app.callback.BackgroundTask
import app.callback.CallbackDispatcher
import app.callback.CallbackWebViewClient
import app.callback.DelegatingWebChromeClient
import app.callback.ResourceTypes
import app.callback.ResultMapper
import app.shared.ContentBlockerListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber
import java.io.ByteArrayInputStream

/**
 * The content blocker of one SyraniaWebView. It hooks the wrapping clients' callbacks: every
 * sub-resource request is matched against the engine's filters and a blocked one gets an empty
 * response; each page start fetches the engine's cosmetic filter styles for the page, which are
 * put into the page as a style element while it loads and when it finishes.
 */
class SyraniaContentBlocker(
    val webView: WebView,
    val callbackWebViewClient: CallbackWebViewClient,
    val callbackWebChromeClient: DelegatingWebChromeClient
) {
    companion object {
        @JvmField
        val TAG: String = "SyraniaContentBlocker"

        private const val STYLE_ELEMENT_ID = "__syraniaCosmeticFilters"
    }

    var contentBlockEnabled: Boolean = false
    var contentBlockEngine: ContentBlockerEngine? = null
    var contentBlockerListener: ContentBlockerListener? = null

    /** Frames (iframes) are matched only while this is on. */
    var subdocumentBlockEnabled: Boolean = false

    /** Styles of the current page; set on the main thread when the engine answers. */
    @JvmField
    var cosmeticFilters: String = ""

    val disposables = CompositeDisposable()

    // The page the requests come from. Requests are intercepted off the main thread, where
    // webView.url may not be read, so it is kept here from onPageStarted.
    @Volatile
    private var pageUrl: String? = null

    init {
        callbackWebViewClient.onPageStartedCallback = { url, _ -> onPageStarted(url) }
        callbackWebViewClient.onPageFinishedCallback = { injectCosmeticFilters() }
        callbackWebViewClient.shouldInterceptCallback = { request -> interceptRequest(request) }
        callbackWebChromeClient.progressListener = { injectCosmeticFilters() }
    }

    fun log(message: String) {
        Timber.tag(TAG).d(message)
    }

    private fun onPageStarted(url: String) {
        pageUrl = url
        cosmeticFilters = ""
        refreshCosmeticFilters(url)
    }

    private fun refreshCosmeticFilters(url: String) {
        if (!contentBlockEnabled || contentBlockEngine == null) {
            return
        }
        disposables.add(
            Single.fromCallable(BackgroundTask(this, url))
                .subscribeOn(Schedulers.io())
                .onErrorReturn { error -> ResultMapper(0).transform(error) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackDispatcher(this))
        )
    }

    private fun injectCosmeticFilters() {
        val styles = cosmeticFilters
        if (!contentBlockEnabled || styles.isEmpty()) {
            return
        }
        // The same element is reused, so injecting again on every progress step only replaces
        // its text.
        val script = "(function(){var s=document.getElementById('$STYLE_ELEMENT_ID');" +
            "if(!s){s=document.createElement('style');s.id='$STYLE_ELEMENT_ID';" +
            "(document.head||document.documentElement).appendChild(s);}" +
            "s.textContent=${JSONObject.quote(styles)};})();"
        webView.evaluateJavascript(script, null)
    }

    private fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        val engine = contentBlockEngine
        // The page itself is never blocked, only what it loads.
        if (!contentBlockEnabled || engine == null || request.isForMainFrame) {
            return null
        }
        val url = request.url.toString()
        val type = resourceTypeOf(request, url)
        if (type == ResourceType.SUBDOCUMENT && !subdocumentBlockEnabled) {
            return null
        }
        val page = pageUrl
        if (engine.runLocked(WhitelistedPageCheck(engine, page)) == true) {
            return null
        }
        val sourceDomain = page?.let { Uri.parse(it).host }
        val blocked = engine.runLocked(FilterMatchCall(engine, url, type.jsValue, sourceDomain)) == true
        if (!blocked) {
            return null
        }
        log("blocked: $url")
        webView.post { contentBlockerListener?.onAdBlocked(url) }
        return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
    }

    /**
     * WebView does not say what a request is for, so the type is read from the request headers
     * and the url's extension ([ResourceTypes]).
     */
    private fun resourceTypeOf(request: WebResourceRequest, url: String): ResourceType {
        val headers = request.requestHeaders ?: emptyMap<String, String>()
        val accept = headers.entries.firstOrNull { it.key.equals("Accept", true) }?.value.orEmpty()
        return when {
            accept.contains("text/html") || ResourceTypes.htmlPattern.containsMatchIn(url) ->
                ResourceType.SUBDOCUMENT
            headers.keys.any { it.equals("X-Requested-With", true) } -> ResourceType.XHR
            ResourceTypes.jsPattern.containsMatchIn(url) -> ResourceType.SCRIPT
            ResourceTypes.cssPattern.containsMatchIn(url) -> ResourceType.STYLESHEET
            ResourceTypes.imagePattern.containsMatchIn(url) -> ResourceType.IMAGE
            ResourceTypes.videoPattern.containsMatchIn(url) -> ResourceType.MEDIA
            ResourceTypes.fontPattern.containsMatchIn(url) -> ResourceType.FONT
            else -> ResourceType.OTHER
        }
    }
}
