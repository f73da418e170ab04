/*
 * Undoes a fullscreen custom view shown by the web content and puts the activity's window back as
 * it was. Its public fields hold the fullscreen state: the tab, the container, the WebChromeClient
 * callback, and the saved system UI flags and orientation. exitFullscreen reads each field, acts
 * on it and then clears it. The activity is held weakly, and onDestroy runs the same teardown.
 */
package ai.syrania.browser.android.ui.browsertab.fullscreen

import ai.syrania.browser.android.shared.LifecycleAwareFeature
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteDefaults
import browser.fullscreen.FullscreenFocusListener
import java.lang.ref.WeakReference
import app.browser.tab.BrowserTab

class BrowserTabFullscreenFeature(
    lifecycleOwner: LifecycleOwner,
    activity: Activity,
) : LifecycleAwareFeature(lifecycleOwner) {

    /**
     * A weak reference, so this feature does not keep the activity alive. If the activity is gone,
     * exitFullscreen skips the window and orientation restore.
     */
    var activityRef = WeakReference(activity)

    var fullscreenActive = false
    var fullscreenController: BrowserTab? = null
    var customViewContainer: FrameLayout? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var previousSystemUiVisibility: Int? = null
    var previousOrientation: Int? = null

    /**
     * Created once, so the same listener instance can be removed from the container's view tree
     * observer.
     */
    val windowFocusListener = FullscreenFocusListener(this)

    override fun onCreate() {
        // nothing to do here
    }

    fun exitFullscreen() {
        // Exceptions from the WebChromeClient callback are caught and printed, so the rest of the
        // teardown still runs.
        try {
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customViewCallback = null
        // Media is released only when fullscreen was marked active and the remote flag is on.
        // Otherwise fullscreenActive keeps its value.
        if (fullscreenActive && RemoteDefaults.fixYouTubeFullscreen.value) {
            fullscreenController?.releaseMedia()
            fullscreenActive = false
        }
        fullscreenController?.stopLoading()
        fullscreenController = null

        customViewContainer?.let { container ->
            container.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
            // Detaches the container from whatever parent currently holds it, then empties it so
            // the custom view is dropped.
            container.parent?.let { (it as? ViewGroup)?.removeView(container) }
            container.removeAllViews()
        }
        customViewContainer = null

        activityRef.get()?.let { activity ->
            previousSystemUiVisibility?.let { visibility ->
                // restore the saved system UI only while the window is still fullscreen
                if ((activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    activity.window.decorView.systemUiVisibility = visibility
                }
            }
            // The saved flags are cleared even when they were not applied, so a later call cannot
            // restore stale values.
            previousSystemUiVisibility = null
            previousOrientation?.let { orientation ->
                if (activity.requestedOrientation != orientation) {
                    activity.requestedOrientation = orientation
                }
            }
            previousOrientation = null
        }
    }

    override fun onDestroy() {
        exitFullscreen()
    }
}
