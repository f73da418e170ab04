/*
 * Animates a view's layout height linearly between two values, rewriting its layout params and
 * requesting layout on every frame.
 */
package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation(val view: View, private val startHeight: Int, private val endHeight: Int) :
    Animation() {


    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // get the new height for the wrapped view
        val newHeight = startHeight + (endHeight - startHeight) * interpolatedTime
        val lp = view.layoutParams
        // Floored at 1, so animating to 0 leaves a height of 1 pixel.
        lp.height = Math.max(newHeight, 1F).toInt()
        view.layoutParams = lp
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
