/*
 * Adapts a Disposable to Cancellable, so cancelling whatever it is registered with disposes the
 * wrapped subscription.
 */
package app.browser.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public final class DisposableCanceller implements Cancellable {
    public final Disposable disposable;

    public DisposableCanceller(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void cancel() {
        this.disposable.dispose();
    }
}
