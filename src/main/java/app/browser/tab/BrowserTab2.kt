/*
 * Wraps one browser tab around a lazily obtained BrowserWebView and republishes its page events as
 * Rx subjects and TabStateListener callbacks. The WebView is created on the first
 * attachToContainer. That call then either delivers a pending window-transport message, restores a
 * saved WebView state, or loads the url held in urlState. WebView callbacks come back through
 * pageListeners and webViewClientEvents; these update the url, title, progress, error and
 * navigation flags, write browsing history outside secret sessions and ask the chrome-client
 * listener for dialogs and permissions. detach keeps the WebView for a later attach, while
 * onDestroy unhooks and destroys it.
 */
package app.browser.tab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.InitializationState
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.tabs.BrowserTabSavedData
import app.tabs.WebViewDataDirectory
import app.download2.FileDownloadManager
import app.favicon.FaviconManager
import app.history.BrowsingHistoryRepository
import app.tab.action.SetUrlAndMessageAction
import app.util.ListenerSet
import app.util.ViewCapture
import app.util.UrlUtils
import contentblock.ContentBlocker
import home.HomeUrl
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Locale
import links.ServiceUrls
import locale.LocaleUtils
import app.resources.StringResources
import timber.log.Timber
import translate.TranslateHosts

/**
 * Owns at most one BrowserWebView at a time; webView is null before the first attach and after
 * onDestroy, and most public calls do nothing in those states.
 */
class BrowserTab2(
    private val tabContext: TabCollection,
    val sessionType: SessionType,
    private val initialSessionId: String?,
    @JvmField val tabId: String,
    savedData: BrowserTabSavedData? = null,
    initialSettings: BrowserTabSettings,
    @JvmField val webViewStateStorage: WebViewDataDirectory,
    private val browsingHistoryManager: BrowsingHistoryRepository,
    private val faviconManager: FaviconManager,
    val fileDownloadManager: FileDownloadManager,
    private val contentBlocker: ContentBlocker,
    private val nativePagesManager: HomeUrl,
    val geoPermissionsCache: TabFlagStore,
    private val resourceProvider: StringResources,
) : BrowserTab {

    @JvmField
    val logTag = "BrowserTab:$tabId"

    /**
     * Seeded with the saved url, or the empty string for a new tab; navigateTo replaces it before
     * any WebView exists, so a later first attach without saved state loads that value.
     */
    val urlState: BehaviorSubject<String> = BehaviorSubject.createDefault(savedData?.url ?: "")
    val originalUrlState: BehaviorSubject<String> = BehaviorSubject.createDefault(savedData?.url ?: "")
    val titleState: BehaviorSubject<String> = BehaviorSubject.createDefault(savedData?.title ?: "")
    /**
     * -1 means no progress has been reported yet; isNavigating treats only 0..99 as loading.
     */
    private val progressState: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)

    /**
     * Kept separately from the WebView so the mode can be reapplied to each WebView that
     * attachToContainer attaches.
     */
    private var isDesktopMode = savedData?.isDesktopMode ?: false
    val self: BrowserTab2 get() = this
    private val tabBridge: BrowserTab2 = this
    @JvmField
    val tabState = BehaviorSubject.createDefault(InitializationState.NotInitialized)

    /**
     * Created on first use, so a tab that never records history never builds a HistoryRecorder.
     */
    private val historyRecorder by lazy {
        HistoryRecorder(browsingHistoryManager)
    }

    /**
     * Consumed by the first attachToContainer that has no pending transport message; cleared even
     * when the restore throws, and hasUnsavedState reports whether it is still waiting.
     */
    @JvmField
    var pendingWebViewState: Bundle? = savedData?.initialWebViewState
    private var settings = initialSettings
    @JvmField
    val disposables = CompositeDisposable()
    val listeners = ListenerSet<TabStateListener>("browserTabListener")

    /**
     * When set at attach time, this message receives the new WebView through its WebViewTransport
     * in place of restoring or loading a url.
     */
    var pendingTransportMessage: Message? = null
    var webView: BrowserWebView? = null
        private set
    /**
     * A non-null reference means the tab counts as attached; attachToContainer refuses a second
     * attach until detach clears it.
     */
    private var containerRef: WeakReference<View>? = null
    /**
     * Cached copies of the WebView's back and forward flags, compared in updateNavigationState so
     * listeners hear only real changes.
     */
    private var canGoBack: Boolean = false
    private var canGoForward: Boolean = false
    private var loadingProgress: Int = 0
    private var pageError: Boolean = false
    private var pageErrorDescription: String? = null
    /**
     * Set by navigateTo while no WebView exists; navigateToMaybe loads it only after a saved state
     * was restored.
     */
    private var pendingNextUrl: String? = null
    /**
     * Copied onto the WebView's parentUrl at the next attach and then cleared.
     */
    var pendingTabTitle: String? = null
    private var tabListener: BrowserChromeClientListener? = null
    /**
     * One-shot flag from navigateTo, read and reset by the next history append.
     */
    private var isTypedUrl: Boolean = false
    /**
     * Set by scheduleReload and carried out at the end of the next attachToContainer.
     */
    private var reloadPending = false
    private var capturing: Boolean = false

    // Page url and icon url as reported together; the icon is only handed out while that page is still current.
    private var faviconUrl: String? = null
    private var faviconPageUrl: String? = null

    /**
     * Chrome-side callbacks from the WebView; most of them forward to tabListener, and calls with
     * a null argument are dropped.
     */
    private val pageListeners = object : BrowserChromeClient {
        override fun onLongPress(
            url: String,
            target: BrowserWebViewTarget?,
        ) {
            // A null target returns before the listener is called.
            tabListener?.onLongPress(url, target ?: return)
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?,
        ) {
            // Without an origin or a callback there is nothing to answer, so the prompt is
            // ignored.
            if (origin == null || callback == null) return
            // answer from the cache when the origin was already decided
            geoPermissionsCache.flags[origin]?.let { allowed ->
                callback.invoke(origin, allowed, false)
                return
            }

            // Wraps the WebView's callback together with the tab and origin before the listener
            // gets it; with no listener the request stays unanswered.
            val cb = OriginPermissionCallback(tabBridge, origin, callback)

            tabListener?.onGeolocationPermissionRequest(origin, cb)
        }

        override fun onJsConfirm(
            url: String,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Returns false when the result object or the listener is missing, which under
            // WebChromeClient rules leaves the dialog to the WebView's default handling.
            return tabListener?.onJsConfirm(url, message ?: "", result ?: return false) ?: false
        }

        override fun onJsAlert(
            url: String,
            message: String?,
            result: JsResult?,
        ): Boolean {
            return tabListener?.onJsAlert(url, message ?: "", result ?: return false) ?: false
        }

        override fun onJsPrompt(
            url: String,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?,
        ): Boolean {
            return tabListener?.onJsPrompt(url, message ?: "", defaultValue, result ?: return false) ?: false
        }

        override fun onJsBeforeUnload(
            url: String,
            message: String?,
            result: JsResult?,
        ): Boolean {
            // Only the result is forwarded; the page's message is not passed on.
            return tabListener?.onJsBeforeUnload(url, result ?: return false) ?: false
        }

        override fun onShowFileChooser(
            valueCallback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams,
        ): Boolean =
            tabListener?.onShowFileChooser(valueCallback as ValueCallback<Array<Uri?>?>, params) ?: false

        override fun onShowCustomView(
            v: BrowserWebView,
            view: View?,
            callback: WebChromeClient.CustomViewCallback?,
        ) {
            // Both the custom view and its callback must be present; otherwise fullscreen is not
            // entered.
            tabListener?.onShowCustomView(tabBridge, view ?: return, callback ?: return)
        }

        override fun onCloseWindow() {
            // Listeners are told before the tab collection closes the tab.
            listeners.forEach { it.onTabClosing() }
            tabContext.closeTab(tabId)
        }

        override fun onCreateWindow(
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            // A window opened without a user gesture is reported as a blocked popup while the
            // caltaTiaEnabled setting is on; returning true still counts the request as handled.
            if (!isUserGesture && settings.caltaTiaEnabled) {
                listeners.forEach { it.onPopupBlocked(tabBridge) }
                return true
            }
            val url = urlState.value ?: ""
            // The child tab gets this tab's current url and the transport message; a null message
            // returns false, which declines the new window.
            val child = tabContext.createChildTab(tabId, SetUrlAndMessageAction(url, resultMsg ?: return false))
            listeners.forEach { it.onChildTabCreated(tabBridge, child.getId()) }
            return true
        }

        override fun onHideCustomView(v: BrowserWebView?) {
            tabListener?.onHideCustomView(tabBridge)
        }
    }

    /**
     * Page-load callbacks from the WebView that keep the url, title, progress, error flag, favicon
     * and history of this tab up to date.
     */
    private val webViewClientEvents = object : WebViewClientListener {
        override fun onProgressChanged(v: BrowserWebView, newProgress: Int) {
            var p = newProgress
            // native pages are either fully loaded or not loaded at all
            if (HomeUrl.isHomeUrl(v.url ?: "")) {
                // For example, a home url reporting 10 becomes 100, and one reporting 0 becomes
                // -1.
                p = if (p > 0) 100 else -1
            }
            // progress never goes back while a page is still loading
            val original = progressState.value ?: -1
            // For example, stored 40 and new 30 keep 40; stored 100 and new 10 publish 10, so a
            // new load can start over once the last one reached 100.
            val updated = if (original < 100 && p <= original) original else p
            progressState.onNext(updated)
        }

        override fun onPageFinished(v: BrowserWebView, url: String) {
            // The finished url is passed explicitly, so it overrides both the WebView's url and
            // its original url.
            updateUrlAndTitle("onPageFinished", url)
            appendCurrentSiteToHistory()
        }

        override fun onReceivedError(v: BrowserWebView, url: String, errorCode: Int, description: String) {
            setPageError(true, description)
        }

        override fun onContentBlockCountChanged(count: Int) {
            // The count is stored in loadingProgress, which getProgress returns, and then sent to
            // listeners.
            loadingProgress = count
            listeners.forEach { it.onContentBlockCountChanged(count) }
        }

        override fun onTouchIconFound(v: BrowserWebView, url: String, favicon: String?) {
            // Page and icon are stored as a pair so getFavicon can check that the icon still
            // belongs to the current url.
            faviconPageUrl = url
            faviconUrl = favicon
        }

        override fun onNavigationStateChanged(v: BrowserWebView) {
            updateNavigationState()
        }

        override fun onPageStarted(v: BrowserWebView, url: String) {
            updateUrlAndTitle("onPageStarted")
            // A new load clears any earlier error, which lets the history calls that follow record
            // it.
            setPageError(false, null)
        }

        override fun onPageRenderedChanged(v: BrowserWebView, rendered: Boolean) {
            listeners.forEach { it.onPageRenderedChanged(tabBridge, rendered) }
        }

        override fun onReceivedTitle(v: BrowserWebView, title: String) {
            updateUrlAndTitle("onReceivedTitle")

            // Title updates reach history only outside secret sessions, on pages without an error,
            // and when the WebView reports url, original url and title.
            if (!sessionType.isSecret) {
                if (pageError) {
                    Timber.tag(logTag)
                        .d("tryUpdateCurrentSiteHistoryTitle: skipping it because of pageError: $pageErrorDescription")
                } else {
                    val webViewUrl = webView?.url
                    val webViewOriginalUrl = webView?.originalUrl
                    val webViewTitle = webView?.title
                    if (webViewUrl != null && webViewOriginalUrl != null && webViewTitle != null) {
                        historyRecorder.updateSiteTitle(
                            webViewUrl,
                            webViewOriginalUrl,
                            webViewTitle
                        )
                    }
                }
            }
        }

        override fun onFaviconFound(v: BrowserWebView, url: String, favicon: String) {
            // Fetched under the page url and, when it differs, under the original url too, so both
            // entries of a redirect get the icon.
            faviconManager.fetchFaviconAsync(url, favicon).subscribe()

            val orgUrl = webView?.originalUrl
            if (orgUrl != null && orgUrl != url) {
                faviconManager.fetchFaviconAsync(orgUrl, favicon).subscribe()
            }
        }

        override fun onVisitedHistoryUpdated(v: BrowserWebView, url: String, isReload: Boolean) {
            updateUrlAndTitle("doUpdateVisitedHistory")
            appendCurrentSiteToHistory()
        }

        override fun onSslError(view: BrowserWebView, error: SslError?) {
            // The error's text form becomes the page error description.
            setPageError(true, error.toString())
        }

        private fun appendCurrentSiteToHistory() {
            // The typed flag is read and cleared before any early return, so it never carries over
            // to a later page.
            val _isTypedUrl = isTypedUrl
            isTypedUrl = false

            if (sessionType.isSecret) return

            if (pageError) {
                Timber.tag(logTag)
                    .d("appendCurrentSiteToHistory: skipping it because of pageError: $pageErrorDescription")
                return
            }

            val webViewUrl = webView?.url
            val webViewOriginalUrl = webView?.originalUrl
            val webViewTitle = webView?.title
            if (webViewUrl == null || webViewOriginalUrl == null || webViewTitle == null) {
                return
            }

            historyRecorder.let { recorder ->
                if (HomeUrl.isHomeUrl(webViewUrl)) return
                if (webViewUrl.contains(ServiceUrls.thankYouPageUrl)) return

                Timber.d("appendCurrentSiteToHistory: $webViewUrl, title: $webViewTitle, isTypedUrl: $_isTypedUrl")

                val now = System.currentTimeMillis()
                val elapsed = now - recorder.lastVisitTime

                // The same url within 30000 ms only refreshes the title; for example, a reload
                // after 12 seconds updates the title, while one after 45 seconds inserts a new
                // entry and resets lastVisitTime.
                if (webViewUrl == recorder.lastUrl && elapsed < 30000L) {
                    Timber.d("duplicated and its too early to insert same url, trying to update title only: $webViewUrl")
                    recorder.updateSiteTitle(webViewUrl, webViewOriginalUrl, webViewTitle)
                } else {
                    recorder.browsingHistoryManager.insertHistory(webViewUrl, webViewOriginalUrl, webViewTitle, _isTypedUrl)

                    recorder.lastUrl = webViewUrl
                    recorder.lastVisitTime = now
                }
            }
        }
    }

    /**
     * Handed to each WebView in attachWebView and removed again in onDestroy.
     */
    private val downloadListener: DownloadListener = DownloadStartListener(this)

    /**
     * Forwards every scroll and gesture event from the WebView to all tab listeners without
     * changes.
     */
    private val gestureListener = object : GestureListener {

        override fun onFling(gesture: FlingDirection) {
            listeners.forEach { it.onFling(gesture) }
        }

        override fun onGesture(gesture: ScrollDirection) {
            listeners.forEach { it.onGesture(gesture) }
        }

        override fun onScrollChanged(dx: Int, dy: Int, oldDx: Int, oldDy: Int) {
            listeners.forEach { it.onScrollChanged(dx, dy, oldDx, oldDy) }
        }

        override fun onSwipeableChanged(
            topSwipeable: Boolean,
            leftSwipeable: Boolean,
            rightSwipeable: Boolean,
        ) {
            listeners.forEach {
                it.onSwipeableChanged(topSwipeable, leftSwipeable, rightSwipeable)
            }
        }

        override fun onScrollPositionChanged(
            scrollX: Int,
            scrollY: Int,
            dx: Int,
            dy: Int,
        ) {
            listeners.forEach {
                it.onScrollPositionChanged(
                    scrollX,
                    scrollY,
                    dx,
                    dy
                )
            }
        }
    }

    override fun setDesktopMode(desktopMode: Boolean) {
        // Repeating the current mode does nothing, so listeners hear only real changes.
        if (isDesktopMode == desktopMode) return

        isDesktopMode = desktopMode
        // The second argument is true here and false in attachToContainer, where only the stored
        // mode is reapplied.
        webView?.setDesktopMode(desktopMode, true)

        listeners.forEach { it.onDesktopModeChanged(desktopMode) }
    }

    override fun attachToContainer(container: ViewGroup) {
        Timber.tag(logTag).d("attach: webView: $webView")
        // A tab can sit in one container at a time; detach must run before a new attach.
        if (containerRef != null) {
            throw Exception("It's already attached to a container")
        }
        Timber.tag(logTag).d("attach: try attachWebView")
        // Only the call that creates the WebView counts as a first attach, and only that call
        // restores state or loads the start url.
        val isFirstAttach = if (webView != null) {
            false
        } else {
            val w = attachWebView()
            webView = w
            true
        }
        val t = webView ?: throw Exception("Can't find a webView, very unlikely case")
        container.addView(t)

        // addView has just given the WebView layout params, so this cast finds a value.
        val params = t.layoutParams as ViewGroup.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        t.layoutParams = params

        t.resetScrollState()
        t.setDesktopMode(isDesktopMode, false)

        // Settings are reapplied on every attach, so changes made while detached take effect here.
        applySettings(t, settings)

        val occurence = pendingTransportMessage

        // A pending transport message wins over restoring or loading; the child tab's content then
        // comes from its opener.
        if (occurence != null) {
            processPendingTransportMessage(t)
        } else if (isFirstAttach) {
            val justReturn = pendingWebViewState

            navigateToMaybe(t, justReturn)
        }

        // Recorded only after the WebView is in place, so an exception above leaves the tab
        // unattached.
        containerRef = WeakReference(container)

        val tabTitle = pendingTabTitle
        if (tabTitle != null) {
            t.parentUrl = tabTitle

            pendingTabTitle = null
        }

        // Pairs with onPause in detach; the timers are resumed as well.
        t.onResume()
        t.resumeTimers()

        updateNavigationState()

        // The reload runs last, after the page has been restored or loaded.
        if (reloadPending) {
            webView?.reload()
            reloadPending = false
        }
    }

    /**
     * Takes a WebView matching the session's secret flag from the tab collection and connects this
     * tab's listeners; onDestroy removes the same set.
     */
    private fun attachWebView(): BrowserWebView {
        val v = tabContext.getSession(sessionType.isSecret)
        v.setContentBlockEngine(contentBlocker.engine)
        v.setFindListener(FindResultListener(this))
        v.pageListeners.listeners.add(webViewClientEvents)
        v.scrollListeners.listeners.add(gestureListener)
        v.setDownloadListener(downloadListener)
        v.eventClient = pageListeners
        return v
    }

    private fun processPendingTransportMessage(t: BrowserWebView) {
        val msg = pendingTransportMessage
        if (msg != null) {
            Timber.tag(logTag).d("processing pending transport message...")
            (msg.obj as? WebView.WebViewTransport)?.setWebView(t)
            msg.sendToTarget()
            pendingTransportMessage = null
        }
    }

    private fun navigateToMaybe(t: BrowserWebView, justReturn: Bundle?) {
        if (justReturn != null) {
            Timber.tag(logTag).d("trying to restore WebView state")
            // A failed restore is only logged, and the finally block still drops the state so it
            // is never tried again.
            try {
                t.restoreState(justReturn)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                pendingWebViewState = null
            }
            Timber.tag(logTag).d("pendingNextUrl: $pendingNextUrl")
            val nextUrl = pendingNextUrl
            if (nextUrl != null) {
                // A url requested before the WebView existed wins over the restored page.
                navigateToInternal(nextUrl)
                pendingNextUrl = null
            }
        } else {
            Timber.tag(logTag).d("can't find a savedWebView state")
            // Without saved state the tab opens whatever urlState holds, including a url set by an
            // earlier navigateTo.
            val startUrl = urlState.value
            if (startUrl != null) {
                navigateToInternal(startUrl)
            }
        }
    }

    override fun removeTabListener(listener: TabStateListener) {
        listeners.listeners.remove(listener)
    }

    override fun setChromeClient(listener: BrowserChromeClientListener?) {
        tabListener = listener
    }

    override fun isTranslatable(): Boolean {
        // The whole url is compared with each entry, ignoring case; the tab is translatable when
        // it matches none, so an empty url is translatable.
        val url = urlState.value ?: ""
        return TranslateHosts.allowedHosts.any {
            url.equals(it, ignoreCase = true)
        }.not()
    }

    override fun getProgressFlow(): BehaviorSubject<Int> {
        return progressState
    }

    override fun scheduleReload() {
        // Nothing is queued while no WebView exists; a queued reload waits for the next
        // attachToContainer.
        if (webView != null) {
            reloadPending = true
        }
    }

    override fun fixYouTubeFullscreen() {
        // Posted to the next animation frame instead of running at once.
        webView?.postOnAnimation { injectYouTubeFullscreenFix() }
    }

    override fun getProgress(): Int {
        return loadingProgress
    }

    override fun captureThumbnail(): Bitmap? {
        val webView = webView ?: return null

        // Scrollbars are hidden only while the bitmap is taken and are turned back on afterwards.
        webView.setVerticalScrollBarEnabled(false)
        webView.setHorizontalScrollBarEnabled(false)

        val result = ViewCapture.captureViewBitmap(webView)

        webView.setVerticalScrollBarEnabled(true)
        webView.setHorizontalScrollBarEnabled(true)

        return result
    }

    override fun isCapturing(): Boolean {
        return capturing || initialSessionId != null
    }

    override fun scrollToTop() {
        webView?.pageUp(true)
    }

    override fun saveWebViewStateToDisk(): Completable {
        // Null when no WebView exists, and then nothing is written and the Completable finishes at
        // once.
        val webViewState = webView?.let { webView ->
            Bundle().let { bundle ->
                webView.saveState(bundle)
                bundle
            }
        }
        Timber.tag(logTag).d("saveWebViewStateToDisk: webViewState")
        return if (webViewState != null) {
            webViewStateStorage.saveWebViewState(tabId, webViewState)
        } else {
            Completable.complete()
        }
    }

    override fun isScrolledToTop(): Boolean {
        // Without a WebView the tab is not reported as at the top.
        val scrollY = webView?.scrollY ?: return false
        return scrollY == 0
    }

    /**
     * Copies tab settings onto the WebView; used on attach, by setDownloadListener and by
     * onViewAttached.
     */
    private fun applySettings(t: BrowserWebView, r: BrowserTabSettings) {
        // --- Core Controls ---
        t.consumeSwipeGestureEvents = r.gestureNavigationEnabled
        t.setContentBlockEnabled(r.contentBlockEnabled)
        t.setSubdocumentBlockEnabled(r.contentBlockEnabled)

        // --- WebSettings Mapping ---
        val ws = t.settings
        ws.javaScriptEnabled = r.javascriptEnabled
        // Opening windows from script follows the JavaScript switch.
        ws.javaScriptCanOpenWindowsAutomatically = r.javascriptEnabled
        ws.textZoom = r.fontScale

        // Any failure while setting dark mode is swallowed, so the other settings above stay
        // applied.
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    ws,
                    if (r.darkMode) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
                )
                t.setDarkModeBackgroundEnabled(r.darkMode)
            }
        } catch (e: Throwable) {
        }
    }

    fun injectYouTubeFullscreenFix() {
        // The script checks for its style element by id, so repeated calls add it only once, and
        // unfixYouTubeFullscreen removes that element by the same id.
        val script = """
            (function fixYouTubeFullscreen() {
              const hackStyle = document.getElementById('youtube-fullscreen-fix');
              if (hackStyle) return;

              const newHackStyle = document.createElement('style');
              newHackStyle.id = 'youtube-fullscreen-fix';
              newHackStyle.type = 'text/css';
              newHackStyle.innerHTML = `
                div.html5-video-container > video {
                  top: 0 !important;
                  left: 0 !important;
                  width: 100vw !important;
                  height: 100vh !important;
                }
                div.html5-video-player {
                  height: 100vh !important;
                }
              `;
              document.head.appendChild(newHackStyle);
            })();
        """.trimIndent()
        webView?.evaluateJavascript(script, null)
    }

    fun navigateToInternal(url: String) {
        val webView = webView ?: return
        // Home urls are not fetched; a small HTML page is loaded under the home url as base and
        // history url, so the WebView reports that url.
        if (HomeUrl.isHomeUrl(url)) {
            val serialized = url
            val title = run {
                val lowerUrl = url.lowercase(Locale.ROOT)
                // Only the exact home url, compared in lower case, gets the localized title; other
                // home urls use the url itself as title.
                if (lowerUrl == HomeUrl.HOME_URL) {
                    nativePagesManager.context.getString(R.string.nativePages_homeFeed)
                } else {
                    url
                }
            }
            val dataString = "<html><head><title>$title</title></head><body></body></html>"
            webView.loadDataWithBaseURL(url, dataString, "text/html", "utf-8", serialized)
        } else {
            webView.loadUrl(url)
        }
        // Called right after the load starts, so back and forward flags may change again once
        // later callbacks arrive.
        updateNavigationState()
    }

    private fun updateNavigationState() {
        val oldBack = canGoBack
        val oldForward = canGoForward
        val t = webView
        // Without a WebView the cached flags stay as they were, and listeners are not notified.
        if (t != null) {
            canGoBack = t.canGoBack()
            canGoForward = t.canGoForward()
        }
        if (oldBack != canGoBack || oldForward != canGoForward) {
            listeners.forEach { l -> l.onNavigationStateChanged(tabBridge) }
        }
    }

    /**
     * Explicit values win over the WebView's; a given url sets both the url and the original url,
     * and each subject is pushed only when its value changes.
     */
    @SuppressLint("BinaryOperationInTimber")
    private fun updateUrlAndTitle(comment: String, givenUrl: String? = null, givenTitle: String? = null) {
        val webViewUrl = webView?.url ?: ""
        val webViewOriginalUrl = webView?.originalUrl ?: ""
        val webViewTitle = webView?.title ?: ""

        val url = givenUrl ?: webViewUrl
        val originalUrl = givenUrl ?: webViewOriginalUrl
        val title = givenTitle ?: webViewTitle

        if (urlState.value != url) {
            // Any url containing the thank-you address is published as the fixed thank-you url in
            // its place.
            val final = if (url.contains(ServiceUrls.thankYouPageUrl)) {
                "https://thank.you/"
            } else {
                url
            }
            urlState.onNext(final)
        }
        if (originalUrlState.value != originalUrl) originalUrlState.onNext(originalUrl)
        if (titleState.value != title) titleState.onNext(title)

        Timber.tag(logTag)
            .d("refreshUrlAndTitle($comment): ${url}, title: $title, webViewUrl: $webViewUrl, webViewTitle: $webViewTitle")
    }

    private fun setPageError(hasError: Boolean, description: String?) {
        // Only a change of flag or description is published, and it goes out through
        // onNavigationStateChanged.
        if (pageError == hasError && pageErrorDescription == description) return

        pageError = hasError
        pageErrorDescription = description

        listeners.forEach { it.onNavigationStateChanged(tabBridge) }
    }

    override fun detach() {
        // A container that was garbage-collected counts as not attached; the WebView is then
        // neither paused nor removed.
        val attached = containerRef?.get() != null
        Timber.tag(logTag).d("detach: $attached")
        if (attached) {
            val t = webView
            if (t != null) {
                t.onPause()

                val parent = t.parent
                val parentView = parent as? ViewGroup
                parentView?.removeView(t)
            }
        }
        // Cleared in every case, so attachToContainer may run again; the WebView itself is kept
        // for that attach.
        containerRef = null
    }

    override fun getUrl(): String? = urlState.value

    fun getUserAgent(): String? {
        val webSettings = webView?.settings ?: return null
        val ua = webSettings.userAgentString
        return ua
    }

    override fun refresh(hidden: Boolean) {
        // Listeners are notified even when no WebView exists, and hidden is passed on to them.
        webView?.reload()
        listeners.forEach { l -> l.onTabReloaded(this, hidden) }
    }

    override fun getFavicon(): String? {
        // An icon is returned only while its page is still the current url; after a navigation it
        // reads as null until a new icon arrives.
        if (faviconReferrerMatches()) return faviconUrl else return null
    }

    private fun faviconReferrerMatches(): Boolean {
        return faviconPageUrl == urlState.value
    }

    override fun goBack() {
        // Navigation flags are refreshed at once so listeners see the new back state.
        webView?.goBack()
        updateNavigationState()
    }

    override fun hasBackStack(): Boolean {
        return canGoBack
    }

    override fun unfixYouTubeFullscreen() {
        webView?.evaluateJavascript("""
            (function unfixYouTubeFullscreen() {
              const hackStyle = document.getElementById('youtube-fullscreen-fix');
              if (hackStyle) {
                hackStyle.remove();
              }
            })();
        """.trimIndent(), null)
    }

    override fun getId(): String {
        return tabId
    }

    override fun findNext(forward: Boolean) {
        webView?.findNext(forward)
    }

    override fun translate(targetLang: String?) {
        if (!isTranslatable()) return
        val sourceUrl = urlState.value ?: return
        // Uses the given language, then the language of the resource context, and then the empty
        // string.
        val lang = targetLang ?: LocaleUtils.getLanguage(resourceProvider.context) ?: ""

        var encodedUrl = sourceUrl
        try {
            // If encoding throws, the raw url is used.
            encodedUrl = Uri.encode(sourceUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val withLang = TranslateHosts.defaultUrl.replace("%lang%", lang)
        navigateTo(withLang.replace("%url%", encodedUrl))
        listeners.forEach { it.onTranslationStarted(tabBridge) }
    }

    override fun addTabListener(tabListener: TabStateListener) {
        listeners.listeners.add(tabListener)
    }

    override fun clearMatches() {
        webView?.clearMatches()
    }

    override fun hasPageError(): Boolean {
        return pageError
    }

    override fun goHome() {
        // A custom home url from settings takes precedence, and the call is never recorded as a
        // typed navigation.
        val homeUrl = settings.customHomeUrl ?: HomeUrl.HOME_URL
        navigateTo(homeUrl, false)
    }

    override fun setDownloadListener(r: BrowserTabSettings) {
        // Equal settings are ignored; new ones are stored and, with a WebView present, applied at
        // once.
        if (settings == r) return
        this.settings = r
        webView?.let { applySettings(it, r) }
    }

    override fun findAllAsync(query: String?) {
        // A null query returns without searching.
        webView?.findAllAsync(query ?: return)
    }

    override fun onDestroy() {
        // Detached first so the WebView is paused and out of its container before its listeners
        // are removed and it is destroyed.
        detach()
        webView?.let {
            it.pageListeners.listeners.remove(webViewClientEvents)
            it.scrollListeners.listeners.remove(gestureListener)
            it.setFindListener(null)
            it.setDownloadListener(null)
            it.eventClient = null
            it.destroy()
        }
        // After this, calls that need the WebView return early, and the listener set is empty.
        webView = null
        disposables.clear()
        listeners.listeners.clear()
    }

    override fun onPause() {
        webView?.onPause()
    }

    override fun onResume() {
        webView?.onResume()
    }

    override fun goForward() {
        webView?.goForward()
        updateNavigationState()
    }

    override fun canGoForward(): Boolean {
        return canGoForward
    }

    override fun navigateTo(url: String, isTyped: Boolean) {
        // The sanitized url is shown at once as both url and title, before the WebView reports
        // anything.
        val sanitized = UrlUtils.sanitize(url)
        Timber.tag(logTag).d("navigate: $url, sanitized: $sanitized")
        isTypedUrl = isTyped
        setPageError(false, null)
        updateUrlAndTitle("navigate", sanitized, sanitized)
        // Without a WebView the url is stored until the next attach.
        if (webView == null) {
            pendingNextUrl = sanitized
        } else {
            navigateToInternal(sanitized)
        }
    }

    override fun getSavedState(): Completable {
        // Deferred so the WebView state is captured when the Completable is subscribed, not when
        // this method is called.
        return Completable.defer { saveWebViewStateToDisk() }
    }

    override fun isScrolledBeyond(distance: Int): Boolean {
        val webView = webView ?: return false

        // Content height is scaled by the zoom factor so it can be compared with the view height
        // in pixels.
        val contentHeight = webView.contentHeight.toFloat()
        val scale = webView.scale
        val webContentHeight = scale * contentHeight

        // html이 실제로 웹뷰보다 작으면 넌 처리하는게 없어야 돼 ㅇㅋ?
        if (webView.height >= webContentHeight) return false

        val curScrollY = webView.scrollY
        val visibleBottomEdgeY = webView.height + curScrollY

        // For example, a view height of 1000, scaled content of 2000 and scrollY of 900 give a
        // bottom edge of 1900 and a gap of 100. With distance 150 the result is true.
        val gap = webContentHeight - visibleBottomEdgeY
        return gap <= distance
    }

    override val isDesktopUserAgent: Boolean
        get() = isDesktopMode

    override fun isHomePage(): Boolean {
        // An exact string comparison, so a home url differing in case or form is not the home
        // page.
        return HomeUrl.HOME_URL == urlState.value
    }

    override fun getDisplayUrl(): String? = initialSessionId

    override fun getNopageReason(): String? {
        return pageErrorDescription
    }
    override fun getUrlFlow(): BehaviorSubject<String> = urlState

    override fun getTitleFlow(): BehaviorSubject<String> = titleState

    override fun getTitle(): String? = titleState.value

    // Status text of the tab; nothing in the tab posts one, so it stays empty.
    private val statusFlow = BehaviorSubject.createDefault("")

    override fun getStatusFlow(): BehaviorSubject<String> = statusFlow

    // The flag toggled by setDesktopMode, reported to listeners through onDesktopModeChanged.
    override fun isDesktopMode(): Boolean = isDesktopMode

    // A page is under way from its first progress report until it reaches 100.
    override fun isNavigating(): Boolean = (progressState.value ?: -1) in 0..99

    // A tab is selected while it is shown in a container.
    override fun isSelected(): Boolean = containerRef?.get() != null

    /**
     * Does the same as detach.
     */
    override fun onDetach() = detach()

    override fun releaseMedia() {
        // Pausing the WebView stops the media it plays.
        webView?.onPause()
    }

    /**
     * The original url from the latest update is reported as the referrer.
     */
    override fun getReferrer(): String? = originalUrlState.value

    /**
     * True until a first attach consumes the saved WebView state.
     */
    override fun hasUnsavedState(): Boolean = pendingWebViewState != null

    override fun onViewAttached() {
        // Reapplies the current settings to the WebView already present, without attaching it.
        webView?.let { applySettings(it, settings) }
    }

    override fun reload() {
        webView?.reload()
    }

    // Completes once the saved WebView state is loaded (BackgroundTask starts the load once).
    override fun getNavigationState(): Completable = Completable.defer { BackgroundTask(this).call() as Completable }

    override fun isSecure(): Boolean = (urlState.value ?: "").startsWith("https://", ignoreCase = true)

    override fun onShow() {
        // Scroll tracking is reset whenever the tab is shown again.
        webView?.resetScrollState()
    }

    override fun stopLoading() {
        webView?.stopLoading()
    }

    override fun getThumbnail(): Bitmap? = captureThumbnail()

    override fun loadBlankPage() {
        // Goes through navigateTo, so the error flag is cleared and the tab url becomes
        // about:blank.
        navigateTo("about:blank")
    }

    override fun onPageStarted() {
        // Only clears the page error; urls and titles are left as they are.
        setPageError(false, null)
    }

    override fun loadUrl(url: String) {
        // Same path as navigateTo, so this url does not count as typed.
        navigateTo(url)
    }
}
