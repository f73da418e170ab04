/*
 * Builds a message bar pinned to the bottom of a host layout and drives it through messages on a
 * main-thread Handler. The constructor picks the host and inflates the view.
 * SnackbarMessageHandler then attaches the bar, slides it in and schedules its hiding, while
 * dismiss slides it out or removes it. isShowing and currentAnimator are shared with the handler
 * and the layout listener, and each new animation cancels the previous one.
 */
package app.snackbar

import ai.syrania.browser.android.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.browser.tab.TaskRunnable
import app.ui.list.DispatchingClickListener
import java.lang.ref.WeakReference

class Snackbar(context: Context, parent: ViewGroup) {
  /**
   * Created on first use and bound to the main looper, so messages are handled on the UI thread
   * whatever thread posts them. The callback object is shared, and each message carries its
   * Snackbar in obj.
   */
  val handler: Handler by lazy(SnackbarHandlerFactory)

  val parentRef: WeakReference<ViewGroup>
  val contentContainer: View
  val content: View

  var actionCallback: (() -> Unit)? = null
  var shownCallback: (() -> Unit)? = null
  var dismissedCallback: (() -> Unit)? = null

  var isShowing = false
  var currentAnimator: ViewPropertyAnimator? = null

  init {
    // Example: given a LinearLayout inside a FrameLayout, the loop steps up to the FrameLayout and
    // stops. If it reaches the root without a match, the constructor throws.
    var parentCandidate: ViewGroup? = parent

    // Walk up until a CoordinatorLayout or FrameLayout is found
    while (parentCandidate != null
      && parentCandidate !is CoordinatorLayout
      && parentCandidate !is FrameLayout) {
      parentCandidate = parentCandidate.parent as? ViewGroup
    }

    parentRef = WeakReference(parentCandidate
      ?: throw Exception("Can't find a suitable parent"))

    contentContainer = FrameLayout(context).apply {
      setOnClickListener(DispatchingClickListener(this@Snackbar))
    }

    // With a non-null root, inflation attaches the layout to contentContainer and returns that
    // root, so content and contentContainer are the same view.
    content = View.inflate(context, R.layout.widget_snackbar, contentContainer as ViewGroup)
  }

  private object SnackbarHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
      return Handler(Looper.getMainLooper(), SnackbarMessageHandler)
    }
  }

  /**
   * true posts message 2, which removes the bar at once, and false posts message 1, which plays
   * the fade-out.
   */
  fun sendVisibility(showing: Boolean = false) {
    if (showing) {
      handler.sendMessage(handler.obtainMessage(2, this))
    } else {
      handler.sendMessage(handler.obtainMessage(1, this))
    }
  }

  fun dismiss(immediate: Boolean) {
    // Clearing the flag first turns repeat calls into no-ops and stops a pending layout listener
    // from starting the show animation.
    if (!isShowing) return
    isShowing = false

    currentAnimator?.cancel()
    val parent = parentRef.get() ?: return

    if (!immediate) {
      // Fades and slides down by the bar's own height over 300 ms, and only the immediate branch
      // invokes dismissedCallback.
      val animator = contentContainer.animate()
        .alpha(0F)
        .translationY(contentContainer.height.toFloat())
        .setDuration(ANIMATION_DURATION.toLong())
        .withEndAction(TaskRunnable(parent, this))

      animator.start()
      currentAnimator = animator
    } else {
      parent.removeView(contentContainer)
      dismissedCallback?.invoke()
    }
  }

  fun setAction(callback: () -> Unit) {
    content.findViewById<Button>(R.id.primaryActionButton).setOnClickListener(CallbackClickListener(callback, this, 0))
    actionCallback = callback
  }

  fun setActionText(text: String) {
    content.findViewById<Button>(R.id.primaryActionButton).text = text
  }

  fun setActionTextColor(@ColorInt color: Int) {
    content.findViewById<Button>(R.id.primaryActionButton).setTextColor(color)
  }

  fun setText2(charSequence: String) {
    content.findViewById<TextView>(R.id.snackbarText).text = charSequence
  }

  companion object {
    private const val ANIMATION_DURATION = 300

    /**
     * Callers must first set alpha to 0 and translationY to the height, so the bar rises from
     * below.
     */
    fun createShowAnimator(snackbar: Snackbar, container: View): ViewPropertyAnimator {
      return container.animate()
        .alpha(1F)
        .translationY(0F)
        .setDuration(ANIMATION_DURATION.toLong())
        .setInterpolator(DecelerateInterpolator())
    }
  }
}
