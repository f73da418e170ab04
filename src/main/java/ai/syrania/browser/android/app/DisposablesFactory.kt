/*
 * Makes a new CompositeDisposable on each call; it serves as a lazy initializer.
 */
package ai.syrania.browser.android.app

import io.reactivex.disposables.CompositeDisposable

internal object DisposablesFactory : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }

}
