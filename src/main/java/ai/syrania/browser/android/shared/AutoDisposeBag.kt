/*
 * Holds RxJava subscriptions in a CompositeDisposable, registers itself with the owner's lifecycle
 * on construction, and disposes them all together when that lifecycle reaches ON_DESTROY.
 */
package ai.syrania.browser.android.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class AutoDisposeBag constructor(
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {
    var disposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The check means a bag that is already disposed is not disposed a second time.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
