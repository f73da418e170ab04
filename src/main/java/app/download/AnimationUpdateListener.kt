/*
 * Serves one ValueAnimator listener in three modes, chosen by the constructor: tinting a view's
 * background and an optional second view's, scrolling a carousel's RecyclerView by frame deltas,
 * or scaling a view about a pivot. The constructor arguments are stored untyped and cast back for
 * each mode, so the animator's values must match the mode.
 */
package app.download

import android.animation.ValueAnimator
import android.view.View
import app.buttons.drag.CarouselFlingSnapHelper
import app.transition.ScaleTransition
import kotlin.jvm.internal.Ref

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val mode: Int
    private val first: Any
    private val second: Any?

    constructor(rootView: View, extraView: View?) {
        mode = 0
        first = rootView
        second = extraView
    }

    constructor(view: View, transition: ScaleTransition) {
        mode = 2
        first = view
        second = transition
    }

    constructor(lastValue: Ref.IntRef, snapHelper: CarouselFlingSnapHelper) {
        mode = 1
        first = lastValue
        second = snapHelper
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> (first as View).run {
                val intValue = animation.animatedValue as Int

                setBackgroundColor(intValue)

                (second as View?)?.setBackgroundColor(intValue)
            }

            1 -> {
                val lastValue = first as Ref.IntRef
                val snapHelper = second as CarouselFlingSnapHelper
                val intValue = animation.animatedValue as Int
                // Scroll only by the change since the previous frame
                val delta = intValue - lastValue.element
                // Storing the value makes the next frame's delta relative to this one, so values
                // 0, 30, 75 scroll by 30 and then by 45.
                lastValue.element = intValue
                if (delta != 0) {
                    snapHelper.recyclerView.scrollBy(delta, 0)
                }
            }

            else -> {
                val view = first as View
                val transition = second as ScaleTransition
                // The pivot is set from the current size on every frame, because the pivot values
                // are fractions of width and height.
                view.pivotX = view.width * transition.pivot.xScale
                view.pivotY = view.height * transition.pivot.yScale
                // The animator needs PropertyValuesHolders named scaleX and scaleY that hold Float
                // values, or the casts fail.
                view.scaleX = animation.getAnimatedValue("scaleX") as Float
                view.scaleY = animation.getAnimatedValue("scaleY") as Float
            }
        }
    }

}
