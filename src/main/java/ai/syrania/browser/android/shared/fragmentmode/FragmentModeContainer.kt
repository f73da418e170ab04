/*
 * Hosts a set of enum-keyed modes in one fragment and shows at most one of them at a time inside a
 * single FrameLayout. The fragment's lifecycle and its view lifecycle are observed, and each event
 * is passed to every mode, whether it is shown or not. showMode swaps the current mode: the old
 * one is deactivated, hidden and its views removed, then the new one gets its view built once,
 * added at full width, and is shown and activated. createContainer must run before showMode, or no
 * view is built or shown.
 */
package ai.syrania.browser.android.shared.fragmentmode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import modes.ActionBase

class FragmentModeContainer<T : Enum<T>, TModeClass : ActionBase>(
    fragment: Fragment,
    private val modes: Map<T, TModeClass>
) : LifecycleObserver {
    /**
     * Held weakly, so onDestroy finds nothing to unregister once the fragment is gone.
     */
    private val fragmentRef = WeakReference(fragment)
    private var container: ViewGroup? = null
    private var currentMode: TModeClass? = null
    var lifecycleOwner: LifecycleOwner? = null

    val viewLifecycleObserver: LifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onViewCreated() {
            for (mode in modes.values) {
                mode.onViewCreated()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroyView() {
            for (mode in modes.values) {
                mode.onDestroyView()
            }
        }
    }

    init {
        // Attach every mode to this container once
        for (mode in modes.values) {
            // A mode that is already attached keeps its existing contextRef, so it stays bound to
            // the first container that claimed it.
            if (!mode.isAttached) {
                mode.isAttached = true
                mode.contextRef = WeakReference(this)
            }
        }
        fragment.lifecycle.addObserver(this)
        // Observed with the fragment as owner, so each new view lifecycle, after the view is
        // recreated, gets the observer again.
        fragment.viewLifecycleOwnerLiveData
            .observe(fragment) {
                it?.lifecycle?.addObserver(viewLifecycleObserver)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        for (mode in modes.values) {
            mode.onStart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        for (mode in modes.values) {
            mode.onStop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Modes do no work on resume
        for (mode in modes.values) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        for (mode in modes.values) {
            mode.onPause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Hiding first deactivates the shown mode and clears the container before the modes get
        // onDestroy.
        showMode(null)
        for (mode in modes.values) {
            mode.onDestroy()
        }
        fragmentRef.get()?.lifecycle?.removeObserver(this)
        // getViewLifecycleOwner throws when the fragment has no view, so the view is checked
        // first.
        if (fragmentRef.get()?.view != null) {
            fragmentRef.get()?.viewLifecycleOwner?.lifecycle?.removeObserver(viewLifecycleObserver)
        }
    }

    fun createContainer(context: Context): View {
        // Later calls return the same FrameLayout; showMode takes its context from it and adds
        // views to it.
        return container ?: FrameLayout(context).also { container = it }
    }

    fun showMode(key: T?) {
        // A null key, or one not in the map, gives null, which hides the current mode and shows
        // nothing.
        val next = modes[key]
        // Showing the mode that is already current does nothing, so its view is neither rebuilt
        // nor re-added.
        if (next != currentMode) {
            currentMode?.deactivate()
            currentMode?.isActive = false
            currentMode?.onHide()
            container?.removeAllViews()

            val context = container?.context

            currentMode = next?.also { newMode ->
                if (newMode.contentView == null) {
                    // With no container yet, the mode becomes current without a view.
                    if (context != null) {
                        newMode.contentView = newMode.createView(context)
                    }
                }

                newMode.contentView?.let { contentView ->
                    container?.addView(contentView)
                    // addView has already given the child layout parameters of the FrameLayout
                    // type, so this cast holds.
                    val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    contentView.layoutParams = layoutParams
                }
            }
            // The calls run in the reverse order of the three calls that hid the previous mode.
            currentMode?.onShow()
            currentMode?.isActive = true
            currentMode?.activate()
        }
    }

    /**
     * Returns null when no mode is shown.
     */
    fun <R> withCurrentMode(block: TModeClass.() -> R): R? {
        return currentMode?.block()
    }
}
