package disposal

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * A view that holds its pending work (the delayed ad impression of a feed item) so that it can be
 * cancelled when the view scrolls away or is unbound.
 */
interface DisposableHost {
    var compositeDisposable: CompositeDisposable?

    companion object {
        /** How long an ad must stay fully visible before its impression counts. */
        private const val AD_IMPRESSION_DELAY_MS = 1000L

        /** Disposes whatever the host has pending. */
        fun cancel(host: DisposableHost) {
            host.compositeDisposable?.dispose()
            host.compositeDisposable = null
        }

        /**
         * Runs [action] on the main thread once the delay has passed, unless [cancel] is called
         * first. A schedule replaces any pending one.
         */
        fun schedule(host: DisposableHost, action: () -> Unit) {
            cancel(host)
            host.compositeDisposable = CompositeDisposable().also {
                it.add(
                    Completable.timer(AD_IMPRESSION_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe { action() }
                )
            }
        }
    }
}
