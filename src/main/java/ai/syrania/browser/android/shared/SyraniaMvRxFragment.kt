package ai.syrania.browser.android.shared

import ai.syrania.browser.android.R
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.ui.host.ControllerProvider
import com.airbnb.mvrx.BaseMvRxFragment
import navigation.NavigationController

/**
 * Base of the app's MvRx screens. A screen may have a toolbar: createToolbar builds it once the
 * view exists and it is placed in the view's toolbarContainer. Screens move on through the host
 * activity's navigationController.
 */
abstract class SyraniaMvRxFragment : BaseMvRxFragment() {

    /** The host activity's navigation; null while detached or under a host without one. */
    val navigationController: NavigationController?
        get() = (activity as? ControllerProvider)?.controller

    /** The toolbar made by createToolbar for the current view; null when the screen has none. */
    var toolbar: View? = null
        private set

    /** Builds the screen's toolbar, usually with inflateToolbar; null for no toolbar. */
    open fun createToolbar(): View? = null

    /** Inflates a toolbar layout for the toolbar container, without attaching it. */
    fun inflateToolbar(@LayoutRes layoutId: Int): View? {
        val parent = view?.findViewById<ViewGroup>(R.id.toolbarContainer)
        return layoutInflater.inflate(layoutId, parent, false)
    }

    /** Shows or hides the toolbar; animate fades it instead of switching at once. */
    @JvmOverloads
    fun setToolbarVisible(visible: Boolean, animate: Boolean = false) {
        val toolbar = toolbar ?: return
        toolbar.animate().cancel()
        if (!animate) {
            toolbar.alpha = 1f
            toolbar.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (visible) {
            toolbar.visibility = View.VISIBLE
            toolbar.animate().alpha(1f)
        } else {
            toolbar.animate().alpha(0f).withEndAction { toolbar.visibility = View.GONE }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = createToolbar()?.also { toolbar ->
            // A toolbar kept by the screen across views leaves the old view first.
            (toolbar.parent as? ViewGroup)?.removeView(toolbar)
            view.findViewById<ViewGroup>(R.id.toolbarContainer)?.addView(toolbar)
        }
    }

    override fun onDestroyView() {
        // A screen may hand back the same toolbar for its next view (the tab's mode container).
        (toolbar?.parent as? ViewGroup)?.removeView(toolbar)
        toolbar = null
        super.onDestroyView()
    }

    /** Screens that draw from state override this; MvRx calls it after each state change. */
    override fun invalidate() {}
}
