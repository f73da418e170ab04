package extensions

import ai.syrania.browser.android.shared.AutoDisposeBag
import io.reactivex.disposables.Disposable

/**
 * Keeps the subscription in the bag, so it is disposed when the bag's lifecycle is destroyed.
 */
fun Disposable.addTo(bag: AutoDisposeBag): Disposable {
    bag.disposables.add(this)
    return this
}
