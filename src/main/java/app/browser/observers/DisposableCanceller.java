package app.browser.observers;

public final class DisposableCanceller implements hh.d_2 {
    public final gh.b_2 disposable;

    public DisposableCanceller(gh.b_2 disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void cancel() {
        // Cancelling disposes the wrapped subscription.
        this.disposable.k();
    }
}
