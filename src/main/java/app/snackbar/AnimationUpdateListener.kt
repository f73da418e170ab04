/*
 * Passes each frame of a ValueAnimator to a view chosen at construction. A frame either sets a
 * SwipeTranslationLayout's translation from the animated value or makes a ShowcaseView recompute
 * its focus rectangle. The private constructor pairs each kind tag with its target's type, so the
 * casts match.
 */
package app.snackbar

import ai.syrania.browser.android.widgets.SwipeTranslationLayout
import ai.syrania.browser.android.widgets.showcase.ShowcaseView
import android.animation.ValueAnimator

// kind 0 drives a SwipeTranslationLayout, any other kind a ShowcaseView
class AnimationUpdateListener private constructor(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
  constructor(layout: SwipeTranslationLayout) : this(0, layout)

  constructor(showcaseView: ShowcaseView) : this(1, showcaseView)

  override fun onAnimationUpdate(animator: ValueAnimator) {
    when (this.kind) {
      0 -> {
        val swipeTranslationLayout = this.target as SwipeTranslationLayout
        // The cast needs an integer-valued animator, and float values would throw
        // ClassCastException.
        swipeTranslationLayout.setTranslation(animator.animatedValue as Int, true)
      }

      else -> {
        (this.target as ShowcaseView).refreshFocusViewRect()
      }
    }
  }
}
