/*
 * Wraps a future. When built from a CancelableTask, cancel also cancels that task; when built from
 * a plain value, cancel only goes to the inherited delegate.
 */
package app.ads;

public final class WrappedFuture<T> extends DelegatingFuture<T> {
    public final int kind;
    public final T value;

    public WrappedFuture(Object value) {
        this.kind = 0;
        this.value = (T) value;
    }

    public WrappedFuture(CancelableTask future) {
        this.kind = 1;
        this.value = (T) future;
    }

    @Override
    public boolean cancel(boolean interruptIfRunning) {
        switch (kind) {
            case 1:
                // The task is cancelled before the delegate, and the delegate's result is what
                // gets returned.
                CancelableTask.cancel((CancelableTask) value);
                return delegate.cancel(interruptIfRunning);
            default:
                return delegate.cancel(interruptIfRunning);
        }
    }
}
