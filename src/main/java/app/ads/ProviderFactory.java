/*
 * A single Provider class covering six bindings, chosen by providerIndex, which the static factory
 * methods fix at construction. Indexes 0 and 1 wrap an AdEventHandler with
 * AdExecutors.listenerExecutor in a singleton set. Indexes 2 and 3 wrap a c0_2 with
 * AdExecutors.callbackExecutor as a bare binding. Index 4 asks the module to bind ad listeners.
 * Any other index builds a SessionStateListener over the module's session state, run on the
 * provided executor. Every get call calls the inner provider again instead of caching its result.
 */
package app.ads;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider {

    public final ModuleHolder module;
    public final ProviderOf<AdEventHandler> provider;
    public final int providerIndex;

    /**
     * Every branch stores module and provider the same way. Only providerIndex changes later
     * behavior, and any index outside 0 to 4 takes the default branch in get, just like 5.
     */
    public ProviderFactory(ModuleHolder module, ProviderOf provider, int providerIndex) {
        this.providerIndex = providerIndex;
        switch (providerIndex) {
            case 0:
                this.module = module;
                this.provider = provider;
                return;
            case 1:
                this.module = module;
                this.provider = provider;
                return;
            case 2:
                this.module = module;
                this.provider = provider;
                return;
            case 3:
                this.module = module;
                this.provider = provider;
                return;
            case 4:
                this.module = module;
                this.provider = provider;
                return;
            case 5:
                this.module = module;
                this.provider = provider;
                return;
            default:
                this.module = module;
                this.provider = provider;
                return;
        }
    }

    /**
     * ofFirstSet and ofSecondSet produce identically built singleton sets and differ only in the
     * index they store.
     */
    public static ProviderFactory ofFirstSet(ModuleHolder module, ProviderOf<AdEventHandler> provider) {
        return new ProviderFactory(module, provider, 0);
    }

    public static ProviderFactory ofSecondSet(ModuleHolder module, ProviderOf<AdEventHandler> provider) {
        return new ProviderFactory(module, provider, 1);
    }

    /**
     * ofBundleFirst and ofBundleSecond likewise build the same c0_2 binding under indexes 2 and 3.
     */
    public static ProviderFactory ofBundleFirst(ModuleHolder module, ProviderOf<com.google.android.gms.internal.ads.c0_2> provider) {
        return new ProviderFactory(module, provider, 2);
    }

    public static ProviderFactory ofBundleSecond(ModuleHolder module, ProviderOf<com.google.android.gms.internal.ads.c0_2> provider) {
        return new ProviderFactory(module, provider, 3);
    }

    /**
     * Index 4 leaves building the set to ModuleHolder.bindAdListeners.
     */
    public static ProviderFactory ofAdListenerSet(ModuleHolder module, ProviderOf<AdEventHandler> provider) {
        return new ProviderFactory(module, provider, 4);
    }

    /**
     * Index 5 reaches the default branch of get.
     */
    public static ProviderFactory ofExecutor(ModuleHolder module, ProviderOf<Executor> provider) {
        return new ProviderFactory(module, provider, 5);
    }

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0: {
                AdEventHandler handler = provider.get();
                ExecutorProvider executor = AdExecutors.listenerExecutor;
                // Collections.singleton returns an immutable one-element set, so callers cannot
                // add to it.
                Set set = Collections.singleton(new ProviderBinding<>(handler, executor));
                // A newly built singleton is never null, so this check always passes it through
                // unchanged.
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
            case 1: {
                AdEventHandler handler = provider.get();
                ExecutorProvider executor = AdExecutors.listenerExecutor;
                Set set = Collections.singleton(new ProviderBinding<>(handler, executor));
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
            case 2: {
                // The raw provider is cast to c0_2, so a factory with index 2 or 3 built around
                // any other provider type throws ClassCastException here.
                com.google.android.gms.internal.ads.c0_2 binding = (com.google.android.gms.internal.ads.c0_2) provider.get();
                return new ProviderBinding<>(binding, AdExecutors.callbackExecutor);
            }
            case 3: {
                com.google.android.gms.internal.ads.c0_2 binding = (com.google.android.gms.internal.ads.c0_2) provider.get();
                return new ProviderBinding<>(binding, AdExecutors.callbackExecutor);
            }
            case 4: {
                // If the module returns null, requireNonNull throws NullPointerException with the
                // message below.
                Set<ProviderBinding<AdListener>> set = this.module.bindAdListeners(provider.get());
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
            default: {
                ModuleHolder holder = this.module;
                // Unlike the other branches, the executor here comes from the injected provider
                // rather than from AdExecutors.
                Executor executor = (Executor) provider.get();
                SessionState sessionState = holder.sessionState;
                // The listener wraps the module's session state as it is read during this call.
                return new ProviderBinding<>(new SessionStateListener(sessionState), executor);
            }
        }
    }
}
