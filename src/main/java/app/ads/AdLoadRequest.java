/*
 * Bundles an ad config, request parameters, a loader factory and a callback executor for one load.
 * callback is left unset by the constructor and is assigned later through its public field.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class AdLoadRequest<R extends AdBase<? extends AdType>> {
    public final AdConfig adConfig;
    public final RequestParams requestParams;
    public final AdLoaderFactory<R> loaderFactory;
    public final Executor executor;
    public AdCallback2 callback;

    public AdLoadRequest(
            final AdConfig adConfig,
            final RequestParams requestParams,
            final AdLoaderFactory<R> callback,
            final Executor callbackExecutor) {
        this.adConfig = adConfig;
        this.requestParams = requestParams;
        this.loaderFactory = callback;
        this.executor = callbackExecutor;
    }

    /**
     * Builds an ad on the calling thread through the factory's builder and combines its response
     * data with fields of the config. It assumes loaderFactory is a DefaultAdLoaderFactory and
     * adConfig is a c2_2, and throws ClassCastException otherwise.
     */
    @Deprecated
    public final AdResult2 createResult() {
        final AdBase adResult =
                (AdBase) ((DefaultAdLoaderFactory) loaderFactory).createBuilder(requestParams).build();
        final AdResponseData data = adResult.getResponseData();
        final com.google.android.gms.internal.ads.c2_2 config = (com.google.android.gms.internal.ads.c2_2) adConfig;
        return new AdResponse(data.request, data.adUnitId, new SettingsReader(config.b.f).read().code, config.b.l,
                data.format);
    }
}
