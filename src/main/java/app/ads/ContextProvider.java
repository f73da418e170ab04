/*
 * Supplies the module's weak reference to a Context, not the Context itself, and throws
 * NullPointerException when that reference is null. The referent may already be cleared, so
 * callers must still handle a null Context.
 */
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ContextProvider implements Provider {
    public final AdModule module;

    public ContextProvider(AdModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        WeakReference<Context> context = module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
