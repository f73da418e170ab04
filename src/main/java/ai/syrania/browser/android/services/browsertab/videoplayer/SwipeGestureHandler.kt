/*
 * Keeps the state of one swipe gesture and turns finger travel into density-independent amounts
 * for brightness, volume or time position. updateDpi reads the display's pixel densities at
 * construction, and normalizedDelta divides travel since startX or startY by them, so those must
 * be set when a gesture starts. Listeners get start, change and end callbacks.
 */
package ai.syrania.browser.android.services.browsertab.videoplayer

import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import app.ui.list.DimensionUtils

class SwipeGestureHandler(val context: Context) {

    enum class SwipeGestureType {
        Brightness, Volume, TimePosition
    }

    var startY = 0f
    var startX = 0f
    /**
     * 1.5 times the system touch slop, a larger threshold than the platform default.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 1.5f

    var gestureInProgress = false
    var gestureType: SwipeGestureType? = null
    val swipeStep = DimensionUtils.toPixels(1, 20f)

    var listener: SwipeGestureListener? = null

    var dpiX = 0f
    var dpiY = 0f

    init {
        updateDpi()
    }

    // Finger travel since the gesture start, scaled by the display density
    fun normalizedDelta(type: SwipeGestureType, event: MotionEvent): Float {
        return when (type) {
            // Rightward travel is positive and two inches gives 1; with xdpi 400, moving 400 px
            // right gives 400 / 800 = 0.5.
            SwipeGestureType.TimePosition -> (event.x - startX) / (dpiX * 2)
            // Y grows downward, so upward travel is positive and 0.7 inch gives 1; with ydpi 400,
            // moving 140 px up gives 140 / 280 = 0.5.
            SwipeGestureType.Brightness, SwipeGestureType.Volume -> (startY - event.y) / (dpiY * 0.7f)
        }
    }

    /**
     * Can be called again to reread densities; normalizedDelta divides by these values.
     */
    fun updateDpi() {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            defaultDisplay.getRealMetrics(displayMetrics)
            dpiX = displayMetrics.xdpi
            dpiY = displayMetrics.ydpi
        }
        // Fall back to a fixed value when the display reports no density
        if (dpiX <= 0) dpiX = DimensionUtils.toPixels(1, 100f).toFloat()
        if (dpiY <= 0) dpiY = DimensionUtils.toPixels(1, 100f).toFloat()
    }


    interface SwipeGestureListener {
        fun onGestureStarted(type: SwipeGestureType)
        fun onGestureChanged(type: SwipeGestureType, delta: Float)
        fun onGestureEnded(type: SwipeGestureType, delta: Float)
    }

}
