package app.videoplayer

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.browsertab.videoplayer.CustomPlayerPrefs
import ai.syrania.browser.android.services.browsertab.videoplayer.SwipeGestureHandler
import ai.syrania.browser.android.services.browsertab.videoplayer.SwipeGestureHandler.SwipeGestureType
import analytics2.AnalyticsEvents
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import app.config.RemoteDefaults
import app.player.ui.BrightnessOverlayView
import app.player.ui.PlayerControlView
import app.player.ui.PlayerGuideView
import app.player.ui.PlayerOverlayView
import app.videoplayer.VideoControlsListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.math.abs
import popup.PopupDialog
import webview.BrowserWebView
import app.browser.tab.JsValueCallback
import app.browser.tab.WebViewJsBridge

/**
 * Hosts the native player overlay above a WebView. It exists only for full-screen video on mobile
 * YouTube watch pages.
 */
@SuppressLint("ViewConstructor")
class VideoPlayerView(
    context: Context,
    interactionListener: View,
    internal val webView: BrowserWebView,
    private val volumeController: VolumeController,
    internal val prefs: CustomPlayerPrefs,
) : FrameLayout(context), WebViewJsBridge.BridgeListener {

    /**
     * Tags messages from this view's scripts. Bridge callbacks carrying any other token are
     * ignored.
     */
    private val jsToken: String = System.currentTimeMillis().toString()

    private val youTubeTrackerLazy = lazy { YouTubeTracker(webView) }
    private val youTubeTracker: YouTubeTracker
        get() = youTubeTrackerLazy.value

    private val videoControllerLazy = lazy { VideoController(webView) }
    private val videoController: VideoController
        get() = videoControllerLazy.value

    private val compositeDisposable = CompositeDisposable()

    private var playerControls: PlayerControlView? = null
    private var brightnessOverlay: BrightnessOverlayView? = null
    private var lockToast: PlayerOverlayView? = null
    private var dismissablePanel: PlayerGuideView? = null

    private val gestureDetectorLazy = lazy { SwipeGestureHandler(context) }
    private val gestureDetector: SwipeGestureHandler
        get() = gestureDetectorLazy.value

    private var startX: Float? = 0f
    private var startY: Float? = 0f

    private var locked = false
    private var gestureSuppressed = false

    private var viewWidth = 0
    private var viewHeight = 0

    private var detached: Boolean = false

    private val playbackRatePopupMenuLazy = lazy {
        PlaybackRatePicker(context).apply {
            // The picker reports its choice through interactionListener2, which applies the rate
            // to the page and the controls.
            rateListener = { rate -> interactionListener2.setPlaybackRate(rate) }
        }
    }
    private val playbackRatePopupMenu: PlaybackRatePicker
        get() = playbackRatePopupMenuLazy.value

    private val gestureListener = object : SwipeGestureHandler.Listener {

        override fun onGestureStarted(type: SwipeGestureType) {
            when (type) {
                SwipeGestureType.Brightness -> {
                    brightnessOverlay?.showBrightnessOverlay()
                }

                SwipeGestureType.Volume -> Unit

                SwipeGestureType.TimePosition -> {
                    lockToast?.showIndicator(R.string.videoPlayer_lockToast, 0L)
                }
            }
        }

        override fun onGestureChanged(
            type: SwipeGestureType,
            normalizedDistance: Float,
        ) {
            when (type) {
                SwipeGestureType.Brightness -> {
                    brightnessOverlay?.updateBrightness(normalizedDistance)
                }

                SwipeGestureType.Volume -> Unit

                SwipeGestureType.TimePosition -> Unit
            }
        }

        override fun onGestureEnded(
            type: SwipeGestureType,
            normalizedDistance: Float,
        ) {
            when (type) {
                SwipeGestureType.Brightness -> brightnessOverlay?.hideBrightnessOverlay()
                SwipeGestureType.Volume -> Unit
                SwipeGestureType.TimePosition -> lockToast?.hideIndicator(0L)
            }
        }
    }

    /**
     * Handles control actions by turning them into script calls on the page-side controller.
     */
    private val interactionListener2 = object : VideoControlsListener {

        override fun playbackRateClicked(anchor: View, rate: Float) {
            val picker = playbackRatePopupMenu
            val openPopup = picker.popup
            // Clicking the rate button while the menu is open closes it.
            if (openPopup != null) {
                // A second click closes the open menu
                openPopup.dismiss()
                picker.popup = null
            } else {
                picker.adapter.selectedIndex = PlaybackRatePicker.playbackRates.indexOf(rate)

                val contentView = ListView(context)
                contentView.adapter = picker.adapter
                contentView.onItemClickListener = picker

                // -2 is WRAP_CONTENT for both dimensions.
                PopupDialog(context, contentView, -2, -2).let {
                    picker.popup = it

                    // When the menu is closed from outside, the reference is cleared so the next
                    // click opens a new one.
                    it.onDismissListener = { picker.popup = null }
                    it.isOutsideTouchable = true
                    it.isFocusable = true

                    it.showAsDropdown(anchor)
                }
            }

            // Reads the rate back from the page, so the control shows the actual video rate even
            // if the page changed it.
            videoController.apply {
                webView.evaluateJavascript(
                    """
                    (() => {
                      if (window.__SyraniaVideoController) {
                        return window.__SyraniaVideoController.getPlaybackRate();
                      }
                      return 1;
                    })();
                    """.trimIndent(),
                    JsValueCallback(this) { currentRate ->
                        playerControls?.setState { copy(playbackRate = currentRate) }
                    },
                )
            }
        }

        override fun setPlaybackRate(rate: Float) {
            videoController.let { controller ->
                webView.evaluateJavascript(
                    """
                (() => {
                    const videoController = window.__SyraniaVideoController;
                    if (videoController) {
                        videoController.setPlaybackRate($rate);
                    }
                })();
            """.trimIndent(),
                    null,
                ).also {
                    // The rate is cached before the page has confirmed it.
                    controller.playbackRate = rate
                }
            }
            // The control updates immediately, without waiting for the page.
            playerControls?.setState { copy(playbackRate = rate) }
        }

        override fun setCurrentTime(currentTime: Float) {
            videoController.setCurrentTime(currentTime)
        }

        override fun moveVideoPosition(duration: Float) {
            videoController.moveVideoPosition(duration)
        }

        override fun playOrPauseClicked(forceShow: Boolean) {
            // true plays and false pauses.
            val command = if (forceShow) {
                "(() => {if (window.__SyraniaVideoController){window.__SyraniaVideoController.play();}})();"
            } else {
                "(() => {if (window.__SyraniaVideoController){window.__SyraniaVideoController.pause();}})();"
            }
            webView.evaluateJavascript(command, null)
        }

        override fun rotateScreenClicked(
            portrait: Boolean,
            reversePortrait: Boolean,
            reverseLandscape: Boolean,
        ) {
        }

        override fun lockViewClicked(locked: Boolean) {
            // While locked, dispatchTouchEvent sends every touch only to the controls.
            this@VideoPlayerView.locked = locked
            lockToast?.showIndicator(if (locked) R.string.videoPlayer_lockedToast else R.string.videoPlayer_unlockedToast)
        }

        override fun fullscreenClicked(portrait: Boolean) {
        }

        override fun updateControls() {
            videoController.apply {
                webView.evaluateJavascript(
                    """
                    (() => {
                      if (window.__SyraniaVideoController) {
                        return window.__SyraniaVideoController.getPlaybackRate();
                      }
                      return 1;
                    })();
                    """.trimIndent(),
                    JsValueCallback(this) { currentRate ->
                        playerControls?.setState { copy(playbackRate = currentRate) }
                    },
                )
            }
        }
    }

    init {
        // The full-screen listener and bridge hookup happen only when the remote flag is on.
        // Without them no controls are ever built.
        if (RemoteDefaults.isCustomVideoPlayerEnabled) {
            webView.jsBridge.addBridgeListener(this)

            // Checks once right away, in case the page is already full screen, and otherwise waits
            // for the first full-screen change. Both event names are registered for browser
            // compatibility. wasEventConsumed keeps the bridge from being notified more than once,
            // even if both events fire.
            webView.evaluateJavascript(
                """
            (() => {
                let wasEventConsumed = false;
                const jsToken = '$jsToken';
                const notifyFullscreenToBridge = () => {
                    const fsElement = document.fullscreenElement || document.webkitFullscreenElement;
                    if (!wasEventConsumed && fsElement && window.__SyraniaJsBridge) {
                        wasEventConsumed = true;

                        const hasVideoElement = Boolean(fsElement.querySelector('video'));
                        __SyraniaJsBridge.jsOnFullscreenReady(jsToken, hasVideoElement);
                        return true;
                    }
                    return false;
                };
                if (notifyFullscreenToBridge()) return;

                document.addEventListener('webkitfullscreenchange', notifyFullscreenToBridge, { once: true });
                document.addEventListener('fullscreenchange', notifyFullscreenToBridge, { once: true });
            })();
                """.trimIndent(),
                null,
            )
        }

        // The interaction view is added first, so it sits below every overlay added later.
        addView(
            interactionListener,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        AnalyticsEvents.Event.create(26).send()
    }

    override fun onYouTubeModalOpenChanged(token: String, isModalOpen: Boolean) {
    }

    override fun onYouTubeOverlayVisibilityChanged(token: String, isVisible: Boolean) {
    }

    override fun onFullscreenReady(token: String, hasVideoElement: Boolean) {
        // Ignores full-screen reports from scripts injected by another instance.
        if (token != jsToken) return

        if (!hasVideoElement) return

        val webUrl = webView.url ?: return
        // Controls are built only for mobile YouTube watch pages. The comparison ignores case.
        if (!webUrl.startsWith("https://m.youtube.com/watch", ignoreCase = true)) return

        // Views added later draw on top. The order is controls, then brightness, then the lock
        // toast, with the guide panel topmost.
        playerControls = PlayerControlView(context, interactionListener2).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        brightnessOverlay = BrightnessOverlayView(context).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        lockToast = PlayerOverlayView(context).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        // The guide panel is shown until the user dismisses it once. The dismissal is then stored
        // in prefs.
        if (!prefs.youTubeTips) {
            dismissablePanel = PlayerGuideView(context).also {
                addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                it.onDismiss = {
                    dismissablePanel?.also(::removeView)
                    dismissablePanel = null

                    prefs.youTubeTips = true
                }
            }
        }

        videoController.apply {
            // The Kotlin flag and the script's own guard both prevent a second installation. The
            // script also does nothing when the page has no video element.
            if (!controllerInstalled) {
                controllerInstalled = true

                webView.evaluateJavascript(
                    """
        (() => {
          if (window.__SyraniaVideoController) return;

          const videoEl = document.querySelector("video");
          if (!videoEl) return;

          const videoController = {
            pause: () => {
              videoEl.pause();
            },
            play: () => {
              videoEl.play();
            },
            moveVideoPosition: delta => {
              videoEl.currentTime += delta;
            },
            getPlaybackRate: () => {
              return videoEl.playbackRate || 1;
            },
            setPlaybackRate: rate => {
              videoEl.playbackRate = rate;
            },
            getCurrentTime: () => {
              return videoEl.currentTime;
            },
            setCurrentTime: time => {
              videoEl.currentTime = time;
            },
            getDuration: () => {
              return videoEl.duration;
            }
          };
          window.__SyraniaVideoController = videoController;
        })();
        """.trimIndent(),
                    null,
                )
            }

            // Sets the initial rate shown on the control from the page. The page reports 1 when
            // its rate is unset or 0.
            webView.evaluateJavascript(
                """
                (() => {
                  if (window.__SyraniaVideoController) {
                    return window.__SyraniaVideoController.getPlaybackRate();
                  }
                  return 1;
                })();
                """.trimIndent(),
                JsValueCallback(this) { rate ->
                    playerControls?.setState { copy(playbackRate = rate) }
                },
            )
        }

        youTubeTracker.apply {
            // Observers are attached at most once per ready cycle. onDetachedFromWindow resets the
            // flag.
            if (!ready) {
                ready = true

                webView.jsBridge.addBridgeListener(this)
                // Reports overlay visibility only when the "fadein" class actually toggles, not on
                // every attribute mutation.
                webView.evaluateJavascript(
                    """
        (() => {
          if (window.__SyraniaYouTubeOverlayObserver) return;
          
          const playerOverlayNode = document.querySelector("#player-control-overlay");
          if (!playerOverlayNode) return;
        
          const jsToken = '${this.token}';
          let lastOverlayVisible = false;
          const updateOverlayVisibility = () => {
            const isOverlayVisible = Boolean(playerOverlayNode.classList.contains('fadein'));
            if (lastOverlayVisible !== isOverlayVisible) {
              lastOverlayVisible = isOverlayVisible;
              window.__SyraniaJsBridge.jsOnYouTubeOverlayVisibilityChanged(jsToken, isOverlayVisible);
            }
          };
          const observer = new MutationObserver(() => updateOverlayVisibility());
          observer.observe(playerOverlayNode, { attributes: true });
          window.__SyraniaYouTubeOverlayObserver = observer;
        })();
    """.trimIndent(),
                    null,
                )
                // Reports changes to the modal-open-body attribute on the body. Repeated mutations
                // with the same state send nothing.
                webView.evaluateJavascript(
                    """
        (() => {
          if (window.__SyraniaYouTubeModalObserver) return;
          if (!document.body) return;

          const jsToken = '${this.token}';
          let lastModalOpen = false;
          const updateModalOpen = () => {
            const isModalOpen = Boolean('modal-open-body' in document.body.attributes);
            if (lastModalOpen !== isModalOpen) {
              lastModalOpen = isModalOpen;
              window.__SyraniaJsBridge.jsOnYouTubeModalOpenChanged(jsToken, isModalOpen);
            }
          };
          const observer = new MutationObserver(() => updateModalOpen());
          observer.observe(document.body, { attributes: true });
          window.__SyraniaYouTubeModalObserver = observer;
        })();
    """.trimIndent(),
                    null,
                )
            }

            // Both subscriptions are collected so that detaching disposes of them together.
            seekingFlow.subscribe { seeking ->
                playerControls?.setState { copy(timesBufferingState = seeking) }
            }.addTo(compositeDisposable)
            playingFlow.subscribe { playing ->
                playerControls?.setState { copy(isPlaying = playing) }
            }.addTo(compositeDisposable)

            // Swipe gestures are reported only after the controls exist.
            gestureDetector.listener = gestureListener
        }
    }

    override fun onCloseRequested() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the guide panel is shown, it consumes every touch and nothing reaches the player
        // or the page.
        if (dismissablePanel != null) {
            dismissablePanel?.dispatchTouchEvent(ev)
            return true
        }

        // Before the controls exist, touches go to the page unchanged.
        if (playerControls == null) {
            return super.dispatchTouchEvent(ev)
        }

        if (locked) {
            // In the locked state, touches never reach the page or the gesture logic. Each new
            // touch reveals the lock control and repeats the locked toast.
            return playerControls!!.run {
                dispatchTouchEvent(ev)
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    forceShowLockControl()
                    lockToast?.showIndicator(R.string.videoPlayer_lockedToast)
                }
                true
            }
        }

        return if (gestureSuppressed) {
            super.dispatchTouchEvent(ev)
        } else {
            gestureDetector.run {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Records the touch origin and clears any type left over from an earlier
                        // gesture.
                        startX = ev.x
                        startY = ev.y
                        gestureType = null

                        val x = ev.x.toInt()
                        val y = ev.y.toInt()

                        // Touches starting near the view edges do not start a gesture
                        gestureInProgress =
                            if (x < swipeStep || x > this@VideoPlayerView.width - swipeStep ||
                                y < swipeStep || y > this@VideoPlayerView.height - swipeStep
                            ) {
                                false
                            } else {
                                true
                            }
                    }

                    MotionEvent.ACTION_MOVE -> {

                        if (!gestureInProgress) {
                            return@run
                        }

                        val endX = ev.x
                        val endY = ev.y
                        val currentType = gestureType
                        val absDiffX = abs(endX - startX)
                        val absDiffY = abs(endY - startY)

                        if (currentType != null) {
                            val normalizedDistance = normalizedDelta(currentType, ev)
                            listener?.onGestureChanged(currentType, normalizedDistance)
                        } else {
                            val newType = when {
                                // A horizontal move must cover twice touchSlop before it counts as
                                // seeking. It is checked first, so a diagonal move past both
                                // thresholds becomes a seek.
                                absDiffX > touchSlop * 2 -> SwipeGestureType.TimePosition
                                // A vertical swipe on the left half adjusts brightness and one on
                                // the right half adjusts volume.
                                absDiffY > touchSlop -> if (endX < this@VideoPlayerView.width / 2) {
                                    SwipeGestureType.Brightness
                                } else {
                                    SwipeGestureType.Volume
                                }

                                else -> null
                            }

                            if (newType == null) {
                                return@run
                            }

                            // The origin is moved to the point where the type was decided, so
                            // measured distance starts at zero and not at touchSlop.
                            startX = endX
                            startY = endY
                            gestureType = newType

                            listener?.onGestureStarted(newType)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Only a gesture that already has a type reports an end. Taps and small
                        // moves end silently.
                        gestureType?.also { currentType ->
                            val normalizedDistance = normalizedDelta(currentType, ev)
                            listener?.onGestureEnded(currentType, normalizedDistance)
                        }
                        gestureType = null
                        gestureInProgress = false
                    }
                }
            }

            // Events are still forwarded to the children even after gesture handling.
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Gesture thresholds depend on screen density, so they are recomputed when the
        // configuration changes.
        gestureDetector.updateDpi()
    }

    override fun onDetachedFromWindow() {
        // Cleanup runs only once, even if the view is detached again.
        if (!detached) {
            detached = true

            videoController.apply {
                // Removing the page object makes later controller calls do nothing. Clearing the
                // flag allows a fresh install.
                if (controllerInstalled) {
                    controllerInstalled = false

                    webView.evaluateJavascript(
                        """
                (() => {
                  if (window.__SyraniaVideoController) {
                    delete window.__SyraniaVideoController;
                  }
                })();
                """.trimIndent(),
                        null,
                    )
                }
            }

            youTubeTracker.apply {
                if (ready) {
                    // Stops the observers and removes their globals, so a later attach can install
                    // them again.
                    ready = false

                    webView.jsBridge.removeBridgeListener(this)
                    webView.evaluateJavascript(
                        """
            (() => {
              if (window.__SyraniaYouTubeOverlayObserver) {
                window.__SyraniaYouTubeOverlayObserver.disconnect();
                delete window.__SyraniaYouTubeOverlayObserver;
              }
            })();
            """.trimIndent(),
                        null,
                    )
                    webView.evaluateJavascript(
                        """
            (() => {
              if (window.__SyraniaYouTubeModalObserver) {
                window.__SyraniaYouTubeModalObserver.disconnect();
                delete window.__SyraniaYouTubeModalObserver;
              }
            })();
            """.trimIndent(),
                        null,
                    )
                }
            }
            // Also removes this view's own full-screen listener, which was added in init.
            webView.jsBridge.removeBridgeListener(this)

            // Ends the seeking and playing subscriptions. A disposed CompositeDisposable also
            // disposes of anything added to it later.
            compositeDisposable.dispose()

            removeAllViews()
        }

        super.onDetachedFromWindow()
    }

    companion object
}
