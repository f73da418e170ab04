/*
 * Turns each frame of a ValueAnimator into an incremental vertical nested scroll from the given
 * view. scrollSum holds the total distance already dispatched, so each frame sends only the
 * difference; for example, frame values 0, 40 and 87 dispatch 0, 40 and then 47.
 */
package app.buttoneditor

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

internal class ScrollAnimationListener(
	private val scrollSum: Ref.IntRef,
	private val owner: EdgeAutoScroller,
	private val view: View
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(
		animation: ValueAnimator
	) {
		val value = animation.animatedValue as Int
		val newScroll = value - scrollSum.element
		// The arrays belong to the owner and are reused across frames, so they are zeroed before
		// each dispatch.
		owner.consumedScroll[0] = 0
		owner.consumedScroll[1] = 0
		owner.unconsumedScroll[0] = 0
		owner.unconsumedScroll[1] = 0
		view.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
		view.dispatchNestedPreScroll(0, newScroll, owner.consumedScroll, owner.unconsumedScroll)
		// Whatever the parents did not consume in the pre-scroll is offered as the unconsumed
		// remainder.
		view.dispatchNestedScroll(
			0, owner.consumedScroll[1],
			0, newScroll - owner.consumedScroll[1],
			owner.unconsumedScroll
		)
		view.stopNestedScroll()
		scrollSum.element += newScroll
	}

}
