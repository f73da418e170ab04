/*
 * Handles show and hide messages for every Snackbar, taking the target from message.obj. Showing
 * attaches the container to the bottom of the host, toggles the secondary button and slides the
 * bar in, which schedules an automatic hide.
 */
package app.snackbar

import ai.syrania.browser.android.R
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

object SnackbarMessageHandler : Handler.Callback {
  // what: 0 shows, 1 hides with animation, 2 hides immediately
  override fun handleMessage(message: Message): Boolean {
    val snackbar = message.obj as Snackbar

    return when (message.what) {
      0 -> {
        // A show message is ignored while the bar is already visible.
        if (!snackbar.isShowing) {
          snackbar.isShowing = true

          snackbar.currentAnimator?.cancel()

          val parent = snackbar.parentRef.get()
          parent ?: return true

          val container = snackbar.contentContainer

          if (container.parent == null) {
            // Both branches fill the width, wrap the height and pin to the bottom, and only the
            // LayoutParams type differs to suit the host.
            val layoutParams: ViewGroup.MarginLayoutParams = when (parent) {
              is CoordinatorLayout -> {
                CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                  .apply { gravity = Gravity.BOTTOM }
              }
              else -> {

                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
              }
            }

            snackbar.apply {
              contentContainer.layoutParams = layoutParams
              parent.addView(contentContainer)
            }
          }

          val actionButton = container.findViewById<Button>(R.id.secondaryActionButton)

          // The secondary button is shown only when it has text.
          actionButton.visibility = if (snackbar.content.findViewById<Button>(R.id.secondaryActionButton).text
              .toString().isNotEmpty()
          ) View.VISIBLE else View.GONE

          // Only a laid-out container with no pending layout has a valid height for the start
          // offset, so otherwise the animation waits for SnackbarLayoutListener.
          if (container.isLaidOut && !container.isLayoutRequested) {
            if (snackbar.isShowing) {
              container.alpha = 0F
              container.translationY = container.height.toFloat()

              // Example: the 300 ms slide-in ends and SnackbarHideTask posts message 1 with a 2500
              // ms delay, so the fade-out starts about 2.8 s after showing.
              val animator = Snackbar.createShowAnimator(snackbar, snackbar.contentContainer)
                .withEndAction(SnackbarHideTask(snackbar))

              animator.start()
              snackbar.currentAnimator = animator
            }
          } else {

            container.addOnLayoutChangeListener(SnackbarLayoutListener(snackbar))
          }
        }
        true
      }

      // Both hide messages go through dismiss, which ignores a bar that is already hidden.
      1 -> {
        snackbar.dismiss(false)
        false
      }

      2 -> {
        snackbar.dismiss(true)
        false
      }

      else -> false
    }
  }
}
