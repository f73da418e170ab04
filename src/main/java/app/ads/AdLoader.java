/*
 * Loads one ad per request. It builds the ad from the request parameters with load options set and
 * keeps it so getAd can return it. It then starts loading through the ad's handler and chains a
 * result transform and an error recovery, which share one AdResult and both run on the fixed
 * executor.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class AdLoader<R extends AdBase<AdT>, AdT extends AdType>
        implements Loader {

    public final Executor executor = com.google.android.gms.internal.ads.n3_2.INSTANCE;
    public R ad;

    @Override
    public final Object getAd() {
        return ad;
    }

    @Override
    public final AdFuture loadAd(LoadRequest request, AdLoaderFactory f) {
        AdRequestFactory factory = (AdRequestFactory) f;
        RequestParams params = request.params;
        AdBuilder builder = factory.newBuilder(params);
        builder.withOptions(new LoadOptions(true));
        ad = (R) builder.build();
        AdHandler handler = ad.getHandler();
        AdResult r = new AdResult<>();
        // A non-null hint takes precedence; otherwise the handler's own request source supplies
        // the load input.
        AdFuture f1 = request.hint != null
                ? handler.load(com.google.android.gms.internal.ads.p3_2.D(request.hint))
                : handler.load(handler.requestSource
                        .get());
        return ChainedResult.from(f1)
                .transform(new LoadedAdTransform(this, r, handler), executor)
                .catching(new ResultRecovery(r), executor);
    }
}
