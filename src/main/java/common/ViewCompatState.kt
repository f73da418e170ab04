package common

import android.animation.ValueAnimator
import android.view.View

/**
 * Paints each colour of a colour animation as the background of the root view and, when given, of
 * a second view that must follow it.
 */
class ViewCompatState(
    private val rootView: View,
    private val itemView: View?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        rootView.setBackgroundColor(color)
        itemView?.setBackgroundColor(color)
    }
}
