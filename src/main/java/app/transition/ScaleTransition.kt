/*
 * Scales views in and out as a Visibility transition. Appearing views grow to full size and
 * disappearing views shrink to zero, each starting from the view's current scale. With
 * scaleFromZero the starting scale is set first, to 0 for appear and 1 for disappear. Each
 * animator changes scaleX and scaleY together and reports updates to an AnimationUpdateListener
 * built from the view and this transition.
 */
package app.transition

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.transition.TransitionValues
import android.transition.Visibility
import android.view.View
import android.view.ViewGroup
import app.download.AnimationUpdateListener

class ScaleTransition(val scaleFromZero: Boolean = false,
                      val pivot: PivotPoint = PivotPoint.Center): Visibility() {
    /**
     * Each entry holds two fractions between 0 and 1; for example, CenterBottom is 0.5 on x and 1
     * on y.
     */
    enum class PivotPoint(val xScale: Float, val yScale: Float) {
        Center(0.5f, 0.5f),
        CenterBottom(0.5f, 1f),
        LeftBottom(0f, 1f),
        RightBottom(1f, 1f)
    }


    // Animates the view from its current scale to the given target scale
    fun animateScale(view: View, toX: Float, toY: Float): ValueAnimator {
        // Because the animation starts from view.scaleX and view.scaleY, a view that is
        // mid-animation continues from where it is unless scaleFromZero resets it.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", view.scaleX, toX)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", view.scaleY, toY)
        val anim = ValueAnimator.ofPropertyValuesHolder(scaleX, scaleY)
        anim.addUpdateListener(AnimationUpdateListener(view, this))
        return anim
    }

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues): Animator {
        if (scaleFromZero) {
            view.scaleX = 0f
            view.scaleY = 0f
        }
        return animateScale(view, 1f, 1f)
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues, endValues: TransitionValues?): Animator {
        if (scaleFromZero) {
            view.scaleX = 1f
            view.scaleY = 1f
        }
        return animateScale(view, 0f, 0f)
    }
}
