/*
 * Builds a new AdComponents on every get() call from the current values of three injected
 * providers; nothing is cached here, so each provider decides whether its value is shared or new.
 */
package app.ads;

public final class AdComponentsProvider implements Provider {
    public final ProviderOf<com.google.android.gms.internal.ads.a2_2> adProvider;
    public final ProviderOf<AdSettings> settingsProvider;
    public final ProviderOf<AdStore> storeProvider;

    public AdComponentsProvider(ProviderOf<com.google.android.gms.internal.ads.a2_2> adProvider,
                                ProviderOf<AdSettings> settingsProvider,
                                ProviderOf<AdStore> storeProvider) {
        this.adProvider = adProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so the providers are queried in order: ad,
        // settings, then store.
        return new AdComponents(
                adProvider.get(),
                settingsProvider.get(),
                storeProvider.get()
        );
    }
}
