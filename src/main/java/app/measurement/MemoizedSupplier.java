/*
 * Supplier that calls its delegate on the first get() and afterwards returns that stored result,
 * null included, without calling the delegate again.
 */
package app.measurement;

import java.io.Serializable;
import java.util.Objects;

public final class MemoizedSupplier<T> implements Supplier<T>, Serializable {
    public final Supplier<T> delegate;
    /**
     * This field is volatile and is written after memoizedValue, so a thread that reads true also
     * sees the value. It is transient, so a deserialized copy calls the delegate again.
     */
    public transient volatile boolean initialized;
    public transient T memoizedValue;

    public MemoizedSupplier(Supplier<T> supplier) {
        this.delegate = (Supplier) Objects.requireNonNull(supplier);
    }

    @Override
    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                // Rechecked under the lock so threads that both passed the first check do not each
                // call the delegate.
                if (!this.initialized) {
                    T t = this.delegate.get();
                    this.memoizedValue = t;
                    this.initialized = true;
                    return t;
                }
            }
        }
        return this.memoizedValue;
    }

    @Override
    public final String toString() {
        Object valueOf;
        if (this.initialized) {
            String valueOf2 = String.valueOf(this.memoizedValue);
            // 25 is the length of the fixed text around the value. Before the first get(), the
            // delegate is shown instead.
            valueOf = new StringBuilder((valueOf2.length() + 25)).append("<supplier that returned ").append(valueOf2).append(">").toString();
        } else {
            valueOf = this.delegate;
        }
        String valueOf3 = String.valueOf(valueOf);
        return new StringBuilder((valueOf3.length() + 19) ).append("Suppliers.memoize(").append(valueOf3).append(")").toString();
    }
}
