/*
 * One-shot layout callback that starts the slide-in once the container has a real height. It
 * covers the case where the bar was not yet laid out when shown.
 */
package app.snackbar

import android.view.View

class SnackbarLayoutListener(private val snackbar: Snackbar) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {

    // Removing itself first keeps later relayouts from restarting the animation.
    view.removeOnLayoutChangeListener(this)

    // Skips the animation if dismiss ran before layout finished.
    if (snackbar.isShowing) {
      snackbar.contentContainer.alpha = 0F
      snackbar.contentContainer.translationY = snackbar.contentContainer.height.toFloat()

      val animator =
        Snackbar.createShowAnimator(snackbar, snackbar.contentContainer)
          .withEndAction(SnackbarHideTask(snackbar))

      animator.start()
      snackbar.currentAnimator = animator
    }
  }
}
