/*
 * Base for features tied to a LifecycleOwner. Each instance registers itself on construction, and
 * subclasses override the empty onCreate and onDestroy hooks, which run on the matching lifecycle
 * events.
 */
package ai.syrania.browser.android.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class LifecycleAwareFeature constructor(
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }
}
