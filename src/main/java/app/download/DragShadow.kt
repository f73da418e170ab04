/*
 * Draws a Drawable as a drag shadow at its minimum size, with the touch point at a given offset or
 * at the centre by default.
 */
package app.download

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View

internal class DragShadow(
    private val shadow: Drawable,
    private val touchPoint: Pair<Int, Int>? = null
) : View.DragShadowBuilder() {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.x = shadow.minimumWidth
        outShadowSize.y = shadow.minimumHeight
        val height = outShadowSize.y

        touchPoint?.also {
            outShadowTouchPoint.x = it.first
            outShadowTouchPoint.y = it.second
        } ?: run {
            // With the default, a 100×60 drawable puts the touch point at (50, 30).
            outShadowTouchPoint.x = outShadowSize.x / 2
            outShadowTouchPoint.y = height / 2
        }
    }

    override fun onDrawShadow(canvas: Canvas) {
        // The bounds are reset so the drawing matches the size reported in onProvideShadowMetrics.
        shadow.setBounds(0, 0, shadow.minimumWidth, shadow.minimumHeight)
        shadow.draw(canvas)
    }

}
