package modes

import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import android.content.Context
import android.view.View
import java.lang.ref.WeakReference

/**
 * One mode of a FragmentModeContainer: it builds its view once, and the container forwards the
 * fragment's lifecycle and show/hide switches to it. Every hook does nothing unless overridden.
 */
abstract class ActionBase {
    /** Set by the first container the mode is handed to; a mode belongs to one container. */
    var isAttached: Boolean = false

    /** The container the mode is attached to, held weakly. */
    var contextRef: WeakReference<FragmentModeContainer<*, *>>? = null

    /** Made by createView on first show and reused by later shows. */
    var contentView: View? = null

    abstract fun createView(context: Context): View

    open fun onViewCreated() {}

    open fun onDestroyView() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onPause() {}

    open fun onDestroy() {}

    /** The mode became the container's current one. */
    open fun onShow() {}

    /** Another mode (or none) replaced this one. */
    open fun onHide() {}

    /** True while the mode is the container's current one, between activate and deactivate. */
    var isActive: Boolean = false

    /** Called after onShow when the mode becomes the container's current one. */
    open fun activate() {}

    /** Called before onHide when another mode (or none) replaces this one. */
    open fun deactivate() {}
}
