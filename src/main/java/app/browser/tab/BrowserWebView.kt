/*
 * Extends a nested-scrolling WebView into a browser tab view that turns WebView callbacks and
 * touch input into events for its listeners. Load, back, forward and reload calls clear a rendered
 * flag, which the page-commit, page-finished and title callbacks set again, and each change goes
 * to pageListeners. The inner WebViewClient and WebChromeClient forward page, error, dialog,
 * window, file-chooser and fullscreen events to pageListeners or eventClient, and links with
 * non-web schemes become Android intents. Touch handling, overscroll checks and scroll callbacks
 * share per-gesture fields to report flings, up/down gestures and which swipes are possible to
 * scrollListeners. A pending-navigation flag makes back reload the page until the next page
 * starts, and the network subscription follows onResume, onPause and destroy.
 */
package app.browser.tab

import ai.syrania.browser.android.services.browsertab.videoplayer.CustomPlayerPrefs
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.GestureDetectorCompat
import app.callback.CallbackDispatcher
import logging.AppLog
import app.network.NetworkStatusManager
import app.shared.ContentBlockerListener
import app.util.ListenerSet
import app.util.UrlHelper
import app.videoplayer.VideoPlayerView
import app.videoplayer.VolumeController
import app.web.inject.ScriptRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.abs

/**
 * Listens to its own long clicks and to content-blocker reports. The blocked-content count it
 * keeps is reset at each page start and is reported only when it changes.
 */
class BrowserWebView(context: Context) :
        NestedScrollWebView(context),
        View.OnLongClickListener,
        ContentBlockerListener {

    /**
     * Page-level events (start, finish, progress, title, errors, rendered state, blocked count,
     * navigation state) go to pageListeners; scroll, fling, gesture and swipe events go to
     * scrollListeners.
     */
    val pageListeners = ListenerSet<WebViewClientListener>("browserWebViewListener")
    val scrollListeners = ListenerSet<GestureListener>("browserWebViewScrollListener")
    /**
     * Holds the running scroll offset and the last reported gesture used by onScrollChanged;
     * resetScrollState zeroes both.
     */
    private val scrollState = BrowserLayoutDefaults()

    /**
     * The bridge gets a main-looper Handler, and init exposes it to page script.
     */
    val jsBridge = WebViewJsBridge(Handler(Looper.getMainLooper()))

    // The app.browser.tab interface, not the inner WebChromeClient below of the same name.
    var eventClient: app.browser.tab.BrowserChromeClient? = null
    /**
     * Called with this view at the end of destroy, after the network subscription has been
     * disposed.
     */
    internal var onDestroyForPool: ((BrowserWebView) -> Unit)? = null

    /**
     * Set on the WebViews of secret sessions, whose DOM storage is off; LocalStoragePolyfill then
     * gives their pages an in-memory localStorage.
     */
    var pendingFlag: Boolean = false

    /**
     * Time of the latest touch event of any kind; onScrollChanged only reports filtered scrolls
     * within 100 ms of it.
     */
    private var lastTouchTime: Long = 0
    var parentUrl: String? = null

    // Bit 1: vertical pull, bit 2: swipe back, bit 4: swipe forward
    var swipeableFlags: Int = 0
        /**
         * Listeners hear only about real changes; for example, going from 0 to 3 sends (true,
         * true, false). onTouchEvent never leaves 2 and 4 set together.
         */
        private set(flags) {
            if (field != flags) {
                field = flags
                val canPoke = (flags and 1) != 0
                val canGoBack = (flags and 2) != 0
                val canGoForward = (flags and 4) != 0
                scrollListeners.forEach { it.onSwipeableChanged(canPoke, canGoBack, canGoForward) }
            }
        }
    /**
     * Whether the current load has shown content; setPageRendered keeps it and notifies on change.
     */
    private var pageRendered: Boolean = false
    private var pageRenderedChanged: Boolean = false
    /**
     * Ads plus trackers blocked since the last onPageStarted.
     */
    private var contentBlockCount = 0
    private var desktopMode: Boolean = false
    /**
     * Used inside the inner client classes, where this would refer to the client rather than the
     * view.
     */
    val selfView = this
    /**
     * Used only to detect flings, and it sees events only while no edge swipe is being consumed.
     */
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // Only flings more vertical than horizontal count, and a negative velocityY means the
            // finger moved up. For example, (vx 200, vy -900) gives FlingUp, while (vx 900, vy
            // -200) sends nothing.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                when {
                    velocityY < 0f -> {
                        scrollListeners.forEach {
                            it.onFling(FlingDirection.FlingUp)
                        }
                    }

                    velocityY > 0f -> {
                        scrollListeners.forEach {
                            it.onFling(FlingDirection.FlingDown)
                        }
                    }
                }
            }
            // The result is ignored by onTouchEvent, which still passes the event on to the
            // WebView.
            return true
        }
    })

    private var scrollEventCount = 0
    /**
     * Cleared in onPageStarted and set by any touch, so it tells whether the user has touched the
     * current page.
     */
    var userTouched = false
        private set
    private var networkSubscription: Disposable? = null
    var networkStatus: NetworkStatusManager? = null
    private var darkMode: Boolean = false
    /**
     * Set by onNavigationStarted and cleared by onPageStarted. While it is set, canGoBack is true
     * and goBack reloads the current page instead of moving through history.
     */
    private var pendingReloadBack = false
    /**
     * Whether the current gesture began in the left or right 8% strip of the view; fixed at
     * ACTION_DOWN.
     */
    private var leftEdge: Boolean = false
    private var rightEdge: Boolean = false
    /**
     * Set once an edge-started gesture moves mostly sideways by at least touchSlop, and stays set
     * until the next ACTION_DOWN.
     */
    private var horizontalSwipe: Boolean = false
    /**
     * A quarter above the system slop; for example, 16 px becomes 20 px.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 1.25f
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * When true, an edge swipe is kept from the WebView, which gets an ACTION_CANCEL and no
     * further events of that gesture.
     */
    var consumeSwipeGestureEvents: Boolean = false
    /**
     * Set by overScrollBy when the last scroll step ran past the content bounds on that axis, and
     * read by the next ACTION_MOVE.
     */
    private var verticalOverscroll: Boolean = false
    private var horizontalOverscroll: Boolean = false


    init {
        // Registers this view to receive the blocker's reports in onAdBlocked and
        // onTrackerBlocked.
        setContentBlockerListener(this)
        overScrollMode = OVER_SCROLL_NEVER
        webViewClient = BrowserWebViewClient()
        webChromeClient = BrowserChromeClient()
        isLongClickable = true
        setOnLongClickListener(this)

        // Added in init, before any load, so every page this view loads can reach the bridge under
        // this global name.
        addJavascriptInterface(jsBridge, "__SyraniaJsBridge")

        // Only pages from the trusted host may close the tab through the bridge
        jsBridge.addListener(object : WebViewJsBridge.BridgeListener {

            override fun onCloseRequested() {
                // The check uses the view's URL at the moment the request arrives, and both the
                // https and http forms of the prefix pass. With no URL loaded, the request is
                // ignored.
                url?.let { currentUrl ->
                    if (currentUrl.startsWith("https://surfboat.example/") ||
                        currentUrl.startsWith("http://surfboat.example/")
                    ) {
                        eventClient?.onCloseWindow()
                    }
                }
            }

            // The remaining bridge events are accepted and ignored.
            override fun onYouTubeModalOpenChanged(token: String, isOpen: Boolean) {
                // no-op
            }

            override fun onYouTubeOverlayVisibilityChanged(token: String, visible: Boolean) {
                // no-op
            }

            override fun onFullscreenReady(token: String, supported: Boolean) {
                // no-op
            }
        })
    }



    override fun canGoBack(): Boolean {
        // Reports true while a navigation is pending, even with empty history, so a back action
        // reaches goBack's reload branch.
        return pendingReloadBack || super.canGoBack()
    }


    override fun destroy() {
        // The WebView is torn down first, then the network subscription is disposed, then the pool
        // hook runs.
        super.destroy()
        stopNetworkListening()
        onDestroyForPool?.invoke(this)
    }

    fun startNetworkListening() {
        // A second call while subscribed does nothing. If networkStatus is still null, nothing
        // subscribes, and a later call (for example, from onResume) can try again.
        if (networkSubscription != null) {
            return
        }
        networkStatus?.let {
            // Status updates are observed on the main thread by a CallbackDispatcher built with
            // this view.
            networkSubscription = it.statusFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CallbackDispatcher(this)
            )
            AppLog.log("listening to network status")
        }
    }

    fun stopNetworkListening() {
        // Safe to call repeatedly: without a subscription it returns early and logs nothing.
        if (networkSubscription == null) {
            return
        }
        networkSubscription?.dispose()
        networkSubscription = null
        AppLog.log("unlistening to network status")
    }



    override fun goBack() {
        // A pending navigation turns back into a stop-and-reload of the current page and clears
        // the flag, without moving in history.
        if (pendingReloadBack) {
            stopLoading()
            reload()
            pendingReloadBack = false
            return
        }
        // The rendered flag is cleared only when there is history to return to.
        if (canGoBack()) {
            setPageRendered(false)
        }
        super.goBack()
    }


    override fun goForward() {
        if (canGoForward()) {
            setPageRendered(false)
        }
        super.goForward()
    }

    /**
     * Unlike loadUrl(url) and loadDataWithBaseURL, this does not mark a navigation as pending.
     */
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        setPageRendered(false)
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
            baseUrl: String?,
            data: String,
            mimeType: String?,
            encoding: String?,
            historyUrl: String?,
    ) {
        setPageRendered(false)
        // Read before the load, so it reflects the page being replaced. The very first load has
        // nothing to return to and does not set pendingReloadBack; later loads do, through
        // onNavigationStarted.
        val clearHistory = url == null
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        if (!clearHistory) {
            onNavigationStarted()
        }
    }

    override fun loadUrl(url: String) {
        setPageRendered(false)
        val clearHistory = this.url == null
        super.loadUrl(url)
        if (!clearHistory) {
            onNavigationStarted()
        }
    }

    /**
     * This overload neither checks url nor calls onNavigationStarted, so back stays ordinary
     * history navigation.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        setPageRendered(false)
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * A blank 50x50 bitmap made once on first use and returned as the default video poster.
     */
    private val emptyVideoPoster: Bitmap by lazy {
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    }

    /**
     * Receives the href message that onLongClick requests.
     */
    private val longClickHandler = LongClickHandler(this)

    override fun onLongClick(view: View): Boolean {
        // Only image, link and image-link hits are reported; any other hit type passes through
        // with nothing sent.
        val result = hitTestResult
        var eventUrl = url ?: ""
        AppLog.log("onLongClick: $eventUrl, hitTest: ${result.type}")
        when (result.type) {
            // For unknown hits and image links, the URLs come back asynchronously:
            // requestFocusNodeHref fills the message's data bundle and delivers it to
            // longClickHandler.
            HitTestResult.UNKNOWN_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                val msg = longClickHandler.obtainMessage()
                msg.target = longClickHandler
                requestFocusNodeHref(msg)
            }

            HitTestResult.IMAGE_TYPE -> {
                // For a plain image, extra holds the image URL; for a plain link, it holds the
                // link URL.
                val target = BrowserWebViewTarget(imageUrl = result.extra)
                eventClient?.onLongPress(eventUrl, target)
            }

            HitTestResult.SRC_ANCHOR_TYPE -> {
                val target = BrowserWebViewTarget(linkUrl = result.extra)
                eventClient?.onLongPress(eventUrl, target)
            }
        }
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs.
        return false
    }


    override fun onAdBlocked(url: String) {
        // Ads and trackers count into one total; for example, two ads and one tracker give 3.
        setContentBlockCount(contentBlockCount + 1)
    }

    override fun onTrackerBlocked(url: String) {
        setContentBlockCount(contentBlockCount + 1)
    }


    override fun onPause() {
        // The subscription ends while paused and resumes in onResume.
        super.onPause()
        stopNetworkListening()
    }

    override fun onResume() {
        super.onResume()
        startNetworkListening()
    }

    /**
     * Called on each page start, history update and pageUp. After it, the next three scroll events
     * are reported only as raw positions.
     */
    fun resetScrollState() {
        scrollEventCount = 0
        scrollState.scrollOffset = 0
        scrollState.lastGesture = null
        AppLog.log("resetState")
    }


    /**
     * Returns early if the mode is unchanged, so no reload happens in that case either.
     */
    fun setDesktopMode(enabled: Boolean, reload: Boolean) {
        if (desktopMode == enabled) {
            return
        }
        desktopMode = enabled
        if (enabled) {
            settings.apply {
                // The desktop string is built once and stored in the companion, so every instance
                // shares it.
                if (cachedDesktopUserAgent == null) {
                    cachedDesktopUserAgent =
                            joinUserAgentParts(
                                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36",
                                    "surfboat"
                            )
                }
                userAgentString = cachedDesktopUserAgent!!
            }
            // Show the page at 100% scale
            setInitialScale(100)
        } else {
            settings.apply {
                // Mobile mode uses the adjusted default user agent from getUserAgent.
                userAgentString = UserAgentHelper.getUserAgent(context)
            }
            // The content will be resized according to its meta tags
            setInitialScale(0)
        }
        if (reload) {
            // Reloads with originalUrl when present and falls back to url. Going through loadUrl
            // clears the rendered state and marks a navigation pending.
            val destUrl = originalUrl ?: url
            if (destUrl != null) {
                loadUrl(destUrl)
            }
        }
    }


    /**
     * Every call reports the raw position and delta to onScrollPositionChanged. The filtered
     * onScrollChanged and onGesture events come only after the checks below.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollEventCount++
        scrollListeners.forEach {
            it.onScrollPositionChanged(l, t, l - oldl, t - oldt)
        }
        // Ignore the first three scroll events after a reset
        if (scrollEventCount <= 3) {
            return
        }
        // Scroll events can happen even without user touches, it seems. Ignore this case
        if (System.currentTimeMillis() - lastTouchTime >= 100L) {
            return
        }
        scrollListeners.forEach {
            it.onScrollChanged(l, t, l - oldl, t - oldt)
        }
        val state = scrollState
        // The step is added to a running offset, which the direction check below may restart.
        val dy = t - oldt
        val previousOffset = state.scrollOffset
        state.scrollOffset += dy
        // This is an indicator that the scroll direction has changed and the new event is wrong
        if (((previousOffset > 0 && dy < 0) || (previousOffset < 0 && dy > 0))) {
            // Restore the latest scroll direction
            state.scrollOffset = dy
        }
        // With an offset of 30 and a step of -10, the offset restarts at -10 rather than becoming
        // 20, so only movement since the last direction change counts. A gesture is chosen once
        // the offset reaches -defaultHeightPx going up or defaultWidthPx going down; in between it
        // is null.
        val newEvent: ScrollDirection? = when {
            state.scrollOffset <= -BrowserLayoutDefaults.defaultHeightPx ->
                ScrollDirection.ScrollUp

            state.scrollOffset >= BrowserLayoutDefaults.defaultWidthPx ->
                ScrollDirection.ScrollDown

            else -> null
        }
        // Only a change is sent. A repeated ScrollDown is suppressed, and falling back to null
        // between the thresholds sends nothing but lets the same direction fire again later.
        val validEvent = if (newEvent != state.lastGesture) {
            state.lastGesture = newEvent
            newEvent
        } else {
            null
        }
        if (validEvent != null) {
            scrollListeners.forEach {
                it.onGesture(validEvent)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event, whatever its action, stamps the touch time and marks the page as touched.
        lastTouchTime = System.currentTimeMillis()
        userTouched = true

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture clears the swipe flags and overscroll state. The edge zones are 8%
                // of the width: on a 1000 px view, x <= 80 is the left edge and x >= 920 the right
                // edge, and the right edge needs a measured width.
                swipeableFlags = 0
                horizontalOverscroll = false
                verticalOverscroll = false
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                val edgeThreshold = width * 0.08f
                leftEdge = event.x <= edgeThreshold
                rightEdge = width > 0 && event.x >= width - edgeThreshold
                horizontalSwipe = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Pull-down is possible only while the content is overscrolled vertically and the
                // finger moves down; any other move clears bit 1 and the vertical overscroll
                // state.
                if (verticalOverscroll && event.y > lastY) {
                    swipeableFlags = swipeableFlags or 1
                } else {
                    swipeableFlags = swipeableFlags and 1.inv()
                    verticalOverscroll = false
                }

                val horizontalRight = horizontalOverscroll && event.x > lastX
                val horizontalLeft = horizontalOverscroll && event.x < lastX

                // Back (2) and forward (4) exclude each other. Starting on the left edge, or
                // dragging right while overscrolled horizontally, sets 2; the right edge, or
                // dragging left, sets 4. The left edge is checked first, so a gesture started
                // there offers back for its whole length.
                if (leftEdge || horizontalRight) {
                    swipeableFlags = (swipeableFlags or 2) and 4.inv()
                } else if (rightEdge || horizontalLeft) {
                    swipeableFlags = (swipeableFlags or 4) and 2.inv()
                } else {
                    swipeableFlags = swipeableFlags and 2.inv() and 4.inv()
                    horizontalOverscroll = false
                }

                // The direction test repeats on each move until it first succeeds. With a slop of
                // 20, a move of dx 30, dy 10 from an edge counts, while dx 15 does not.
                if ((leftEdge || rightEdge) && !horizontalSwipe) {
                    val deltaX = abs(event.x - downX)
                    val deltaY = abs(event.y - downY)
                    horizontalSwipe = deltaX >= deltaY && deltaX >= touchSlop
                    if (consumeSwipeGestureEvents && horizontalSwipe) {
                        // The WebView gets a copy marked ACTION_CANCEL so it ends its own handling
                        // of the gesture; the copy is recycled right after.
                        val cancelEvent = MotionEvent.obtain(event)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        super.onTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                }

                lastX = event.x
                lastY = event.y
            }
        }

        // From then on, the rest of the gesture, including ACTION_UP, is consumed here and reaches
        // neither the fling detector nor the WebView.
        if (horizontalSwipe && consumeSwipeGestureEvents) {
            return true
        }
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun overScrollBy(
            deltaX: Int,
            deltaY: Int,
            scrollX: Int,
            scrollY: Int,
            scrollRangeX: Int,
            scrollRangeY: Int,
            maxOverScrollX: Int,
            maxOverScrollY: Int,
            isTouchEvent: Boolean,
    ): Boolean {
        // Records whether this step would move past 0 or past the scroll range on each axis; for
        // example, scrollY 0 with deltaY -12 is vertical overscroll. A zero delta clears that
        // axis, and the arguments are passed on unchanged.
        horizontalOverscroll =
                deltaX != 0 && (scrollX + deltaX < 0 || scrollX + deltaX > scrollRangeX)
        verticalOverscroll = deltaY != 0 && (scrollY + deltaY < 0 || scrollY + deltaY > scrollRangeY)
        return super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
        )
    }

    override fun pageUp(top: Boolean): Boolean {
        // Jumping a page resets the scroll accumulator, so the jump itself is not taken as a
        // scroll gesture.
        resetScrollState()
        return super.pageUp(top)
    }

    override fun reload() {
        setPageRendered(false)
        super.reload()
    }

    fun setDarkModeBackgroundEnabled(enabled: Boolean) {
        if (darkMode == enabled) {
            return
        }
        darkMode = enabled
        // Transparent lets whatever is behind the view show through in dark mode; otherwise the
        // background is white. Nothing happens when the value is unchanged.
        setBackgroundColor(if (enabled) Color.TRANSPARENT else Color.WHITE)
    }

    /**
     * Called for http(s) link clicks, for loads over an existing page and for desktop-mode
     * reloads. It marks a navigation pending and asks listeners to refresh navigation state.
     */
    fun onNavigationStarted() {
        pendingReloadBack = true
        pageListeners.forEach {
            it.onNavigationStateChanged(selfView)
        }
    }

    private fun setContentBlockCount(count: Int) {
        // Listeners are told only about real changes, so resetting an already-zero count at page
        // start sends nothing.
        if (contentBlockCount == count) {
            return
        }
        contentBlockCount = count
        pageListeners.forEach {
            it.onContentBlockCountChanged(count)
        }
    }

    /**
     * Cleared by every load, reload, back and forward, and set by commit, finish or title,
     * whichever comes first; repeats are dropped here.
     */
    private fun setPageRendered(rendered: Boolean) {
        if (pageRendered != rendered) {
            AppLog.log("setPageRendered: $rendered")
            pageRendered = rendered
            pageListeners.forEach {
                it.onPageRenderedChanged(selfView, rendered)
            }
        }
    }

    private inner class BrowserWebViewClient : WebViewClient() {
        /**
         * Each history update refreshes listeners and resets the scroll accumulator.
         */
        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            pageListeners.forEach {
                it.onVisitedHistoryUpdated(selfView, url, isReload)
            }
            pageListeners.forEach {
                it.onNavigationStateChanged(selfView)
            }
            resetScrollState()
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            // One of three places that set the rendered flag, together with onPageFinished and
            // onReceivedTitle.
            setPageRendered(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Scripts are injected before listeners hear about the finish. Progress is then forced
            // to 100 for listeners, whatever the chrome client last reported.
            ScriptRegistry.inject(selfView, url)
            pageListeners.forEach {
                it.onPageFinished(selfView, url)
            }
            pageListeners.forEach {
                it.onNavigationStateChanged(selfView)
            }
            pageListeners.forEach {
                it.onProgressChanged(selfView, 100)
            }
            setPageRendered(true)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Per-page state is reset first: the touch flag, the pending navigation (so back
            // returns to history navigation), the blocked count and the scroll accumulator.
            // Listeners then get the start, navigation state, progress 0 and the current scroll
            // position with a zero delta.
            userTouched = false
            pendingReloadBack = false
            setContentBlockCount(0)
            resetScrollState()
            pageListeners.forEach {
                it.onPageStarted(selfView, url)
            }
            pageListeners.forEach {
                it.onNavigationStateChanged(selfView)
            }
            pageListeners.forEach {
                it.onProgressChanged(selfView, 0)
            }
            scrollListeners.forEach {
                it.onScrollPositionChanged(scrollX, scrollY, 0, 0)
            }
            ScriptRegistry.inject(selfView, url)
            AppLog.log("onPageStarted: $url")
        }

        override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String,
        ) {
            // ERROR_UNKNOWN is ignored. Any other code replaces the document with an empty page
            // through script and reports the failing URL and code.
            if (errorCode != WebViewClient.ERROR_UNKNOWN) {
                evaluateJavascript(
                        "document.open('text/html'); document.write('<html></html>');",
                        null
                )
                pageListeners.forEach {
                    it.onReceivedError(selfView, failingUrl, errorCode, description)
                }
            }
        }

        override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError,
        ) {
            // Every certificate error cancels the load, and nothing here lets it proceed. The page
            // is blanked and listeners receive the SslError.
            handler.cancel()
            evaluateJavascript("document.open('text/html'); document.write('<html></html>');", null)
            pageListeners.forEach {
                it.onSslError(selfView, error)
            }
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // A null URL is left to WebView's normal loading.
            if (url == null) {
                return false
            }
            // Lower-cased with Locale.ROOT so that HTTPS or Tel match the branches below; a null
            // scheme falls through to the intent path.
            val scheme = UrlHelper.getScheme(url)?.lowercase(Locale.ROOT)

            when (scheme) {
                "http", "https" -> {
                    // Web links stay in the WebView: it loads them after the navigation is marked
                    // pending.
                    onNavigationStarted()
                    return false
                }

                "tel" -> {
                    // If no app takes the dial intent, startActivity throws, the trace is printed,
                    // and false hands the URL back to WebView; the sms and mailto branches behave
                    // the same way.
                    try {
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        callIntent.data = Uri.parse(url)
                        context.startActivity(callIntent)
                        return true
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }

                "sms" -> {
                    try {
                        val smsIntent = Intent(Intent.ACTION_SENDTO)
                        smsIntent.data = Uri.parse(url)
                        context.startActivity(smsIntent)
                        return true
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }

                "mailto" -> {
                    try {
                        // The parsed fields fill an ACTION_SEND intent. The recipient goes in as a
                        // one-element array, while body, subject and cc are added only when
                        // present.
                        val mailTo = MailTo.parse(url)
                        val to = mailTo.to
                        val body = mailTo.body
                        val subject = mailTo.subject
                        val cc = mailTo.cc
                        val emailIntent = Intent(Intent.ACTION_SEND)
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(to))
                        if (body != null) {
                            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
                        }
                        if (subject != null) {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        }
                        if (cc != null) {
                            emailIntent.putExtra(Intent.EXTRA_CC, cc)
                        }
                        emailIntent.setType("message/rfc822")
                        context.startActivity(emailIntent)
                        return true
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }

            }

            // Any other scheme is parsed as an intent URI.
            AppLog.log("shouldOverrideUrlLoading: unknown scheme: $url")
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                val packageName = intent.getPackage()
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // The explicit component and selector are removed and BROWSABLE is added, so only
                // activities that accept browsable links can match.
                intent.component = null
                intent.selector = null
                val packages: List<ResolveInfo> = context.getPackageManager().
                queryIntentActivities(
                        intent, 0
                )
                var resolvedIntent: Intent? = null
                // If any activity matches, that intent is used. Otherwise, when the URI names a
                // package, a market details link for that package is opened instead.
                if (packages.isNotEmpty()) {
                    resolvedIntent = intent
                } else {
                    if (!packageName.isNullOrEmpty()) {
                        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            data = Uri.parse("market://details?id=$packageName")
                        }
                        resolvedIntent = marketIntent
                    }
                }
                if (resolvedIntent != null) {
                    // The launch is posted 250 ms later on this view's message queue.
                    postDelayed({ context.startActivity(resolvedIntent) }, 250)
                }
                // Returns true once parsing succeeds, even when nothing could be launched, so
                // WebView does not load the URL itself; only a thrown error returns false.
                return true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }

    }

    /**
     * Most callbacks go to eventClient. When it is null, the window, dialog and chooser methods
     * return false, leaving the request to WebView's default handling.
     */
    private inner class BrowserChromeClient : WebChromeClient() {

        override fun getDefaultVideoPoster(): Bitmap {
            // Every video gets the same blank bitmap, owned by the view.
            return selfView.emptyVideoPoster
        }

        override fun onCloseWindow(window: WebView) {
            eventClient?.onCloseWindow()
        }

        override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message,
        ): Boolean {
            return eventClient?.onCreateWindow(isDialog, isUserGesture, resultMsg) ?: false
        }

        override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback,
        ) {
            eventClient?.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onHideCustomView() {
            // super runs before eventClient is told that the fullscreen view is gone.
            super.onHideCustomView()
            eventClient?.onHideCustomView(selfView)
        }

        override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult,
        ): Boolean {
            return eventClient?.onJsAlert(url, message, result) ?: false
        }

        override fun onJsBeforeUnload(
                view: WebView,
                url: String,
                message: String,
                result: JsResult,
        ): Boolean {
            return eventClient?.onJsBeforeUnload(url, message, result) ?: false
        }

        override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult,
        ): Boolean {
            return eventClient?.onJsConfirm(url, message, result) ?: false
        }

        override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult,
        ): Boolean {
            return eventClient?.onJsPrompt(url, message, defaultValue, result) ?: false
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Each progress step also refreshes navigation state and re-runs script injection for
            // the current URL, or for an empty string when none is loaded.
            super.onProgressChanged(view, newProgress)
            pageListeners.forEach {
                it.onProgressChanged(selfView, newProgress)
            }
            pageListeners.forEach {
                it.onNavigationStateChanged(selfView)
            }
            ScriptRegistry.inject(selfView, url ?: "")
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap) {
            // The bitmap WebView passes in is not used, and with no current URL nothing runs.
            // Instead, two lookups run in page script and hand their results, tagged 0 and 1, to a
            // JsValueCallback for this view and URL.
            val currentUrl = this@BrowserWebView.url ?: return
            // Selectors are tried in order and the first non-.ico href wins. A .ico match is kept,
            // with a later one replacing an earlier one, and is returned only if nothing else
            // matched; after that comes the origin plus /favicon.ico. With no document.head, the
            // result is null.
            evaluateJavascript(
                    "(function findFavicon() {\n" +
                            "  if (!document.head) {\n" +
                            "    return null;\n" +
                            "  }\n" +
                            "  const selectors = [\n" +
                            "    'link[rel=\"icon\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"192x192\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"180x180\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"152x152\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"144x144\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"120x120\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"72x72\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"192x192\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"180x180\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"152x152\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"144x144\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"120x120\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"72x72\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"]',\n" +
                            "    'link[rel=\"shortcut icon\"]'\n" +
                            "  ];\n" +
                            "  let icoUrl = null;\n" +
                            "  let fallbackUrl = location.origin && location.origin + \"/favicon.ico\";\n" +
                            "  try {\n" +
                            "    for (const selector of selectors) {\n" +
                            "      const elem = document.querySelector(selector);\n" +
                            "      if (!elem || !elem.href) continue;\n" +
                            "      // .ico is fallback\n" +
                            "      if (elem.href.toLowerCase().endsWith(\".ico\")) {\n" +
                            "        icoUrl = elem.href;\n" +
                            "        continue;\n" +
                            "      }\n" +
                            "      return elem.href;\n" +
                            "    }\n" +
                            "  } catch (e) {\n" +
                            "    console.error(e);\n" +
                            "  }\n" +
                            "  return icoUrl || fallbackUrl;\n" +
                            "})();",
                    JsValueCallback(selfView, currentUrl, 0)
            )
            // The touch-icon lookup uses only the apple-touch-icon selectors and has no
            // /favicon.ico fallback, so it returns null when nothing matches.
            evaluateJavascript(
                    "(function findTouchIcon() {\n" +
                            "  if (!document.head) {\n" +
                            "    return null;\n" +
                            "  }\n" +
                            "  const selectors = [\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"192x192\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"180x180\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"152x152\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"144x144\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"120x120\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"][sizes=\"72x72\"]',\n" +
                            "    'link[rel=\"apple-touch-icon-precomposed\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"192x192\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"180x180\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"152x152\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"144x144\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"120x120\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"][sizes=\"72x72\"]',\n" +
                            "    'link[rel=\"apple-touch-icon\"]'\n" +
                            "  ];\n" +
                            "  let icoFile = null;\n" +
                            "  try {\n" +
                            "    for (const selector of selectors) {\n" +
                            "      const elem = document.querySelector(selector);\n" +
                            "      if (!elem || !elem.href) continue;\n" +
                            "      // .ico is fallback\n" +
                            "      if (elem.href.toLowerCase().endsWith(\".ico\")) {\n" +
                            "        icoFile = elem.href;\n" +
                            "        continue;\n" +
                            "      }\n" +
                            "      return elem.href;\n" +
                            "    }\n" +
                            "  } catch (e) {\n" +
                            "    console.error(e);\n" +
                            "  }\n" +
                            "  return icoFile;\n" +
                            "})();",
                    JsValueCallback(selfView, currentUrl, 1)
            )
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            pageListeners.forEach {
                it.onReceivedTitle(selfView, title)
            }
            AppLog.log("onReceivedTitle: $title")
            // A received title also marks the page as rendered.
            setPageRendered(true)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // The WebView's fullscreen content is wrapped in a VideoPlayerView with its own volume
            // controller and player preferences. With no eventClient, the player is built but
            // never handed on, and the callback is not called.
            val videoPlayer = VideoPlayerView(
                context,
                view,
                selfView,
                VolumeController(context),
                CustomPlayerPrefs(context)
            )
            eventClient?.onShowCustomView(selfView, videoPlayer, callback)
        }

        override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
        ): Boolean {
            return eventClient?.onShowFileChooser(filePathCallback, fileChooserParams)
                    ?: false
        }
    }

    /**
     * Holds the view weakly, so a message still queued after the view is gone is dropped.
     */
    private class LongClickHandler(view: BrowserWebView) : Handler() {

        private val viewRef = WeakReference<BrowserWebView>(view)

        override fun handleMessage(msg: Message) {
            val view = viewRef.get() ?: return
            val data = msg.data
            // Reports only when both url and src are present, for example on a linked image;
            // otherwise it returns with nothing sent.
            val url = data.getString("url") ?: return
            val src = data.getString("src") ?: return
            val eventUrl = view.url ?: ""
            val target = BrowserWebViewTarget(linkUrl = url, imageUrl = src)
            view.eventClient?.onLongPress(eventUrl, target)
        }
    }

    /**
     * Builds and caches the user agents. The caches live in the companion, so they are shared by
     * every view and filled once per process.
     */
    companion object UserAgentHelper {
        fun joinUserAgentParts(vararg parts: String): String {
            // Joins with single spaces; for example, ("A", "B") gives "A B".
            return parts.asList().joinToString(separator = " ")
        }

        fun getUserAgent(context: Context): String {
            if (cachedUserAgent == null) {
                // Takes the platform default once: "; wv)" becomes ")", and a space-delimited
                // Version/N.N token becomes a single space, so "x Version/4.0 y" turns into "x y".
                // A fixed token is then appended after a space, and later calls return the cached
                // value whatever context they pass.
                cachedUserAgent =
                    joinUserAgentParts(WebSettings.getDefaultUserAgent(context).
                    replace("; wv)", ")").
                    replace(
                        "\\sVersion/\\d+\\.\\d+\\s".toRegex()," "), "surfboat")
            }
            return cachedUserAgent!!
        }

        private var cachedUserAgent: String? = null
        private var cachedDesktopUserAgent: String? = null
    }

}
