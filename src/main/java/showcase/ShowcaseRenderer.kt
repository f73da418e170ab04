package showcase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Draws the showcase overlay into a bitmap: the whole area dimmed, with a clear circle of [RenderState.radius]
 * around the focus centre (moved right by xOffset). State changes are stored and reported to
 * [stateChangeListener]; the bitmap is redrawn only on the next [update].
 */
class ShowcaseRenderer {

    data class RenderState(
        val width: Int = 0,
        val height: Int = 0,
        val centerX: Float = 0f,
        val centerY: Float = 0f,
        val xOffset: Int = 0,
        val radius: Float = 0f
    )

    var state = RenderState()
        private set

    /** Told of every state change, so the view can schedule a redraw. */
    var stateChangeListener: ((RenderState) -> Unit)? = null

    /** The overlay drawn by the last update; null until the view has a size. */
    var bitmap: Bitmap? = null
        private set

    /** Paint the view draws the bitmap with. */
    val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    private var dirty = true
    private val dimColor = Color.argb(0xB3, 0, 0, 0)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    fun setState(reducer: (RenderState) -> RenderState) {
        val newState = reducer(state)
        if (newState == state) {
            return
        }
        state = newState
        dirty = true
        stateChangeListener?.invoke(newState)
    }

    /** Redraws the bitmap if the state changed since the last update. */
    fun update() {
        if (!dirty) {
            return
        }
        dirty = false
        val current = state
        if (current.width <= 0 || current.height <= 0) {
            bitmap = null
            return
        }
        var target = bitmap
        if (target == null || target.width != current.width || target.height != current.height) {
            target?.recycle()
            target = Bitmap.createBitmap(current.width, current.height, Bitmap.Config.ARGB_8888)
            bitmap = target
        }
        val canvas = Canvas(target!!)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawColor(dimColor)
        if (current.radius > 0f) {
            canvas.drawCircle(current.centerX + current.xOffset, current.centerY, current.radius, clearPaint)
        }
    }
}
