/*
 * Each get() wraps a fresh value from the source provider in a new AdSourceWrapper; the AdsModule
 * argument is not kept.
 */
package app.ads;

public final class WrapperProvider implements Provider {
    public final ProviderOf<AdSource> sourceProvider;

    public WrapperProvider(AdsModule dependency,
                           ProviderOf<AdSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        return new AdSourceWrapper(sourceProvider.get());
    }
}
