package ai.syrania.browser.android.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import gh.a_2

class AutoDisposeBag constructor(
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {
    var disposables = a_2()

    init {
        // Registered at construction, so onDestroy below runs once the owner reaches ON_DESTROY
        // with no further wiring.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (!disposables.g) {
            disposables.k()
        }
    }
}
