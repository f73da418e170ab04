/*
 * Progress bar that fades its alpha instead of switching visibility at once. Hiding fades alpha to
 * 0 over 250 ms and only then applies INVISIBLE or GONE through setVisibilityImmediately. Showing
 * applies VISIBLE at once and fades alpha up to 1. Only one fade runs at a time: each call
 * detaches the previous animator's listener before cancelling it, so a cancelled hide never
 * finishes its visibility change.
 */
package ai.syrania.browser.android.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import android.widget.ProgressBar

class FadeProgressBar @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0,
                                                defStyleRes: Int = 0) :
    ProgressBar(context, attrs, defStyleAttr, defStyleRes) {

    private var animator: ViewPropertyAnimator? = null

    override fun setVisibility(visibility: Int) {
        // A repeated hide with the same value is skipped, but VISIBLE always runs again. A hide
        // still fading leaves the view VISIBLE, so a show during it gets past this check and
        // reverses the fade.
        if (this.visibility == visibility && visibility != VISIBLE) {
            return
        }
        // The listener is detached first because cancelling ends the animation, which would
        // otherwise run the old hide's onAnimationEnd.
        animator?.setListener(null)
        animator?.cancel()
        val toValue = if (visibility == VISIBLE) 1f else 0f
        if (visibility == INVISIBLE || visibility == GONE) {
            val propertyAnimator = animate().alpha(toValue).setDuration(250)
            propertyAnimator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs only after a fade that was not cancelled; it also sets alpha to 0 and
                    // detaches the listener.
                    setVisibilityImmediately(visibility)
                }
            })
            propertyAnimator.start()
            animator = propertyAnimator
        } else {
            // Visibility is applied before fading in, so the bar is on screen while alpha rises
            // from wherever it stood, such as 0 after a hide.
            super.setVisibility(visibility)
            val propertyAnimator = animate().alpha(toValue).setDuration(250)
            // animate() returns the view's shared animator, so clearing the listener here keeps an
            // earlier hide callback from firing.
            propertyAnimator.setListener(null)
            propertyAnimator.start()
            animator = propertyAnimator
        }
    }

    /**
     * Skips the fade and sets alpha to match the visibility, so a later fade starts from the right
     * value.
     */
    fun setVisibilityImmediately(visibility: Int) {
        animator?.setListener(null)
        animator?.cancel()
        alpha = if (visibility == VISIBLE) 1f else 0f
        super.setVisibility(visibility)
    }
}
