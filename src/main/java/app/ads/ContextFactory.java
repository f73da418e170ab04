/*
 * Builds a new ContextualService on every get() from the current values of the context and
 * executor providers. Nothing is cached, so each call asks both providers once and returns a fresh
 * instance.
 */
package app.ads;

import android.content.Context;

public final class ContextFactory implements ValueFactory {

    public final ProviderOf<Context> contextSource;

    public final ProviderOf<ExecutorProvider> executorSource;

    public ContextFactory(ProviderOf<Context> contextSource, ProviderOf<ExecutorProvider> executorSource) {
        this.contextSource = contextSource;
        this.executorSource = executorSource;
    }

    @Override
    public final Object get() {
        return new ContextualService(this.contextSource.get(), this.executorSource.get());
    }
}
