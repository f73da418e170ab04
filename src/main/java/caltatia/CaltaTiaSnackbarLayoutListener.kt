/*
 * One-shot layout listener that starts the snackbar's enter animation once the container has been
 * laid out and has a real height. It removes itself first, so later layouts do not restart the
 * animation. Only if the snackbar is still marked shown does it set the container fully
 * transparent and pushed down by its height, then start and store the animator from
 * createAnimator.
 */
package caltatia

import android.view.View

class CaltaTiaSnackbarLayoutListener(private val snackbar: CaltaTiaSnackbar) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        if (snackbar.shown) {
            snackbar.snackbarContainer.alpha = 0F
            // Height is only valid after layout, which is why this runs in a layout callback; for
            // example, a 150 px container starts 150 px lower and slides up to 0.
            snackbar.snackbarContainer.translationY = snackbar.snackbarContainer.height.toFloat()
            val animator = CaltaTiaSnackbar.createAnimator(snackbar, snackbar.snackbarContainer)
            animator.start()
            snackbar.animator = animator
        }
    }
}
