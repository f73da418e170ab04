/*
 * Hosts a custom touch-driven player over a fullscreen mobile YouTube video inside a
 * BrowserWebView. When the remote flag is on, init injects a script that reports fullscreen entry
 * through the JS bridge. onFullscreenReady then stacks the control, brightness, lock and optional
 * guide views, installs a page-side video controller plus YouTube overlay and modal observers, and
 * feeds the tracker's streams into the controls. dispatchTouchEvent sends touches to the guide, to
 * the lock handling or to a swipe recognizer, which reports brightness, volume and seek gestures
 * to a VideoGestureListener. onDetachedFromWindow undoes the page-side installs and subscriptions,
 * and only does so once.
 */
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
import app.config.RemoteDefaults
import app.player.ui.BrightnessOverlayView
import app.player.ui.PlayerControlView
import app.player.ui.PlayerGuideView
import app.player.ui.PlayerOverlayView
import app.videoplayer.VideoControlsListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.math.abs
import app.browser.tab.BrowserWebView
import app.browser.tab.JsValueCallback
import app.browser.tab.WebViewJsBridge

@SuppressLint("ViewConstructor")
class VideoPlayerView(
    context: Context,
    interactionListener: View,
    internal val webView: BrowserWebView,
    val volumeController: VolumeController,
    internal val prefs: CustomPlayerPrefs,
) : FrameLayout(context), WebViewJsBridge.BridgeListener {

    /**
     * The token is embedded in the injected fullscreen script and compared in onFullscreenReady,
     * so bridge callbacks that carry any other token are ignored.
     */
    private val jsToken: String = System.currentTimeMillis().toString()

    /**
     * This and the three delegates below are built by their factories on first access, not at
     * construction.
     */
    private val youTubeTracker: PlayerBridgeListener by lazy(WebViewBridgeFactory(this))

    private val videoController: VideoController by lazy(PlayerViewFactory(this))

    private val playbackRatePicker: PlaybackRatePicker by lazy(VideoServiceFactory(context, this))

    private val gestureDetector: SwipeGestureHandler by lazy(PlayerServiceFactory(context))

    /**
     * Collects the tracker subscriptions made in onFullscreenReady and is disposed on detach.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The four child views below are set only in onFullscreenReady after it accepts a YouTube
     * video. While controls is null, touches fall through to normal dispatch.
     */
    var controls: PlayerControlView? = null
    var overlay: BrightnessOverlayView? = null
    var lockIndicator: PlayerOverlayView? = null
    private var dismissablePanel: PlayerGuideView? = null

    /**
     * When true, touches go only to the controls and no swipe gesture is recognized.
     */
    var isLocked = false
    private var gestureSuppressed = false

    // Values saved when a swipe gesture starts; each change is measured from them.
    var startBrightness = 0
    var startVolume = 0
    var startTime: Float? = null
    var duration: Float? = null

    /**
     * Guards onDetachedFromWindow so its teardown runs once even if the view is detached again.
     */
    private var detached: Boolean = false

    fun videoControllerOf(): VideoController = videoController

    fun playbackRatePickerOf(): PlaybackRatePicker = playbackRatePicker

    init {
        // Without the remote flag, no fullscreen script runs and no bridge listener is added, so
        // this view gets no fullscreen callback and shows only the interaction view.
        if (RemoteDefaults.useCustomPlayer.value) {
            webView.jsBridge.addListener(this)

            // The script reports at most once. It checks the current fullscreen element right away
            // and otherwise waits for the prefixed or the standard fullscreen change event.
            // wasEventConsumed stops the second event from reporting again. The boolean tells
            // whether a video sits inside the fullscreen element.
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

        // Added first, so it sits below every view added later in onFullscreenReady.
        addView(
            interactionListener,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        // Sent on every construction, whether or not the custom player flag is on.
        AnalyticsEvents.Events.factory.createSimpleEvent(26).send()
    }

    /**
     * This view takes no action on the modal and overlay callbacks it receives as a bridge
     * listener.
     */
    override fun onYouTubeModalOpenChanged(token: String, isModalOpen: Boolean) {
    }

    override fun onYouTubeOverlayVisibilityChanged(token: String, isVisible: Boolean) {
    }

    override fun onFullscreenReady(token: String, hasVideoElement: Boolean) {
        // Each check returns early and leaves only the interaction view: a foreign token, a
        // fullscreen element without a video, or a URL that does not start with the mobile YouTube
        // watch prefix (case ignored).
        if (token != jsToken) return

        if (!hasVideoElement) return

        val webUrl = webView.url ?: return
        if (!webUrl.startsWith("https://m.youtube.com/watch", ignoreCase = true)) return

        // Children stack in add order: the controls sit lowest, then the brightness overlay, then
        // the lock indicator, and the guide goes on top.
        controls = PlayerControlView(context, VideoControlsListener(this, context)).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        overlay = BrightnessOverlayView(context).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        lockIndicator = PlayerOverlayView(context).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        // The guide appears until its first dismissal. onDismiss removes it and stores
        // isGuideConsumed so later sessions skip it.
        if (!prefs.isGuideConsumed) {
            dismissablePanel = PlayerGuideView(context).also {
                addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                it.onDismiss = {
                    dismissablePanel?.also(::removeView)
                    dismissablePanel = null

                    prefs.isGuideConsumed = true
                }
            }
        }

        videoController.apply {
            // The install script is sent only while the flag is false. On the page it returns
            // early if the object already exists or if there is no video element, and otherwise
            // binds the object to the first video found.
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

            // Runs on every accepted fullscreen entry to seed the controls' rate. The page returns
            // the video's rate, or 1 when that rate is 0 or the object is missing.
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
                    controls?.setState { copy(playbackRate = rate as Float) }
                },
            )
        }

        youTubeTracker.apply {
            // ready keeps the tracker from being registered twice, and the page scripts are also
            // guarded by their own window globals.
            if (!ready) {
                ready = true

                webView.jsBridge.addListener(this)
                // Reports only changes of overlay visibility. lastOverlayVisible starts false, so
                // the first report comes when the overlay gains the fadein class, and each later
                // flip reports once.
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
                // Uses the same pattern for the body's modal-open-body attribute. It needs
                // document.body, so it installs nothing before a body exists.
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

            // Each stream value replaces the matching part of the control state, and these
            // subscriptions live until detach.
            seekingFlow.subscribe { visible ->
                controls?.setState(LoadingState(visible))
            }.addTo(compositeDisposable)
            playingFlow.subscribe { modalOpen ->
                controls?.setState(PlayingState(modalOpen))
            }.addTo(compositeDisposable)

            // From here on, swipe gestures recognized in dispatchTouchEvent are reported to this
            // listener.
            gestureDetector.listener = VideoGestureListener(this@VideoPlayerView)
        }
    }

    override fun onCloseRequested() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the guide is shown, it receives every touch and nothing beneath it reacts.
        if (dismissablePanel != null) {
            dismissablePanel?.dispatchTouchEvent(ev)
            return true
        }

        if (controls == null) {
            return super.dispatchTouchEvent(ev)
        }

        // Locked: the controls still get the event and every touch is consumed. Each new press
        // also shows the lock control and the locked message.
        if (isLocked) {
            return controls!!.run {
                dispatchTouchEvent(ev)
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    forceShowLockControl()
                    lockIndicator?.showIndicator(R.string.videoPlayer_lockedToast)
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
                        // Each press resets the start point and clears any type left from an
                        // earlier gesture.
                        startX = ev.x
                        startY = ev.y
                        gestureType = null

                        // For example, with swipeStep 40 on a 1000-pixel-wide view, a press at x
                        // 30 or x 970 starts no gesture, while x 500 does (the same applies
                        // vertically).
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

                        // Moves that follow an edge press are ignored until the next press.
                        if (!gestureInProgress) {
                            return@run
                        }

                        val endX = ev.x
                        val endY = ev.y
                        val currentType = gestureType
                        val absDiffX = abs(endX - startX)
                        val absDiffY = abs(endY - startY)

                        // Once a type is fixed, every move reports the change that normalizedDelta
                        // measures from the point where the type was chosen.
                        if (currentType != null) {
                            val normalizedDistance = normalizedDelta(currentType, ev)
                            listener?.onGestureChanged(currentType, normalizedDistance)
                        } else {
                            // Horizontal wins when both thresholds are passed and needs twice the
                            // slop. For example, with touchSlop 8, a move of dx 20, dy 30 is a
                            // time gesture. A move of dx 10, dy 30 is brightness on the left half
                            // and volume on the right.
                            val newType = when {
                                absDiffX > touchSlop * 2 -> SwipeGestureType.TimePosition
                                absDiffY > touchSlop -> if (endX < this@VideoPlayerView.width / 2) {
                                    SwipeGestureType.Brightness
                                } else {
                                    SwipeGestureType.Volume
                                }

                                else -> null
                            }

                            // The move is still inside the slop, so recognition waits for more
                            // movement.
                            if (newType == null) {
                                return@run
                            }

                            // The start moves to the recognition point, so the slop distance is
                            // not counted in the gesture's change.
                            startX = endX
                            startY = endY
                            gestureType = newType

                            listener?.onGestureStarted(newType)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A release or cancel ends a recognized gesture with its final change.
                        // Either way, the recognizer resets for the next press.
                        gestureType?.also { currentType ->
                            val normalizedDistance = normalizedDelta(currentType, ev)
                            listener?.onGestureEnded(currentType, normalizedDistance)
                        }
                        gestureType = null
                        gestureInProgress = false
                    }
                }
            }

            // Recognition only observes the events, so children still receive each event through
            // normal dispatch.
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tells the gesture handler about the new configuration before the next touch is measured.
        gestureDetector.updateDpi()
    }

    override fun onDetachedFromWindow() {
        // Removes the page video controller, disconnects and deletes both page observers,
        // unregisters the tracker and this view from the bridge, disposes the subscriptions and
        // drops all children.
        if (!detached) {
            detached = true

            videoController.apply {
                if (controllerInstalled) {
                    // Deleting the page object makes later VideoController calls on this page do
                    // nothing, and lets a later install script run again.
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
                    ready = false

                    // The tracker was added to the bridge in onFullscreenReady and is taken off
                    // here, before its observers stop.
                    webView.jsBridge.listeners.listeners.remove(this)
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
            // This view was added in init only when the remote flag was on, but removal is done
            // either way.
            webView.jsBridge.listeners.listeners.remove(this)

            compositeDisposable.dispose()

            // Removes the interaction view as well as the player children.
            removeAllViews()
        }

        super.onDetachedFromWindow()
    }

    companion object
}
