/*
 * Builds a popup-block snackbar by inflating a layout into its own FrameLayout and finding the
 * nearest CoordinatorLayout or FrameLayout ancestor of the given view as its parent. The close
 * button and switch get DispatchingClickListener and SwitchCheckedListener, each given this
 * snackbar. The shown flag and animator are shared with CaltaTiaSnackbarLayoutListener, which runs
 * the enter animation, and with hide, which cancels any running animation and then fades the
 * container out or detaches it at once. The parent is held weakly, so if it has been collected,
 * hide only clears state.
 */
package caltatia

import ai.syrania.browser.android.R
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.list.DispatchingClickListener
import app.ui.list.SwitchCheckedListener
import com.google.android.material.switchmaterial.SwitchMaterial
import java.lang.ref.WeakReference
import app.browser.tab.TaskRunnable

class CaltaTiaSnackbar(parent: ViewGroup, val onCheckedChange: (Boolean) -> Unit) {

    val context = parent.context
    /**
     * Weak, so the snackbar does not keep the parent alive; when the reference is cleared, hide
     * skips both animation and removal.
     */
    @JvmField val parentRef: WeakReference<ViewGroup>
    @JvmField val snackbarView: View
    /**
     * Receives the inflated layout; this is the view that is animated, measured for the slide
     * distance and removed from the parent.
     */
    @JvmField val snackbarContainer = FrameLayout(context)
    /**
     * True while the snackbar counts as visible; hide returns early when it is false, and the
     * layout listener only animates in when it is true.
     */
    @JvmField var shown = false

    /**
     * The current show or hide animation, kept so that hide can cancel it before starting another
     * one.
     */
    @JvmField var animator: ViewPropertyAnimator? = null

    init {
        // Throws if no CoordinatorLayout or FrameLayout is found on the way up to the root.
        val suitableParent = getSuitableParentView(parent) ?: throw Exception("Can't find a suitable parent")
        parentRef = WeakReference(suitableParent)

        // With a non-null root, View.inflate attaches the layout to snackbarContainer and returns
        // that container, so snackbarView and snackbarContainer end up as the same view.
        val itemView = View.inflate(snackbarContainer.context, R.layout.widget_popup_block_snackbar, snackbarContainer)
        itemView.findViewById<ImageButton>(R.id.closeButton).setOnClickListener(DispatchingClickListener(this))
        // Nullable lookup: if the layout has no switch, no checked-change listener is set.
        itemView.findViewById<SwitchMaterial?>(R.id.switchButton)?.setOnCheckedChangeListener(SwitchCheckedListener(this))

        snackbarView = itemView
    }

    fun hide(animated: Boolean) {
        // Repeated calls are no-ops, so the container is never detached or animated out twice.
        if (shown == false) { return }
        shown = false

        // Clears the listeners and cancels any running animation before a new one starts on the
        // same container.
        animator?.also {
            it.setListener(null)
            it.setUpdateListener(null)
            it.cancel()
        }
        animator = null

        parentRef.get()?.also {
            if (animated) {
                val snackbarContainer = snackbarContainer
                // Fades out while sliding down by the container's own height over 300 ms; the end
                // action is a TaskRunnable given the parent and this snackbar.
                animator = snackbarContainer
                        .animate()
                        .alpha(0f)
                        .translationY(snackbarContainer.height.toFloat())
                        .setDuration(300L)
                        .withEndAction(TaskRunnable(it, this))
                        .apply { start() }
            } else {
                // Without animation, the container is detached immediately.
                it.removeView(snackbarContainer)
            }
        }
    }

    /**
     * blockedPopupsCount fills the title string's format argument, so a count of 3 is shown as
     * that number; does nothing if the layout has no title view.
     */
    fun updateTitle(blockedPopupsCount: Int) {
        snackbarView.findViewById<TextView?>(R.id.snackbarTitle)
                ?.text = context.getString(R.string.blockPopupSnackbar_title, blockedPopupsCount)
    }

    companion object {
        // Walks up the hierarchy to the nearest CoordinatorLayout or FrameLayout.
        private fun getSuitableParentView(parent: ViewGroup): ViewGroup? {
            var tempParent = parent
            while (true) {
                if (tempParent !is CoordinatorLayout) {
                    if (tempParent is FrameLayout) {
                        break
                    }
                    // Climbs one level, returning null once the parent is no longer a ViewGroup,
                    // as happens above the root view.
                    tempParent = tempParent.parent as? ViewGroup ?: return null
                } else {
                    break
                }
            }

            return tempParent
        }

        /**
         * Returns an unstarted animator that fades the view in and slides it back to translationY
         * 0 over 300 ms with deceleration; the caller starts and stores it.
         */
        @JvmStatic
        fun createAnimator(snackbar: CaltaTiaSnackbar, view: View): ViewPropertyAnimator {
            return view
                    .animate()
                    .alpha(1F)
                    .translationY(0F)
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator())
        }
    }
}
