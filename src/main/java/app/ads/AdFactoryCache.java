/*
 * Lazily creates and caches one AdFactory per ad type key. On the first request for a type it
 * reads that type's three int and three string flag values from AdServices.instance.flags into an
 * e2_2. It wraps that in a c2_2 and pairs the config with a new AdRequestQueue holding the
 * caller's listener and loader factory. Later calls for the same type return the cached factory.
 */
package app.ads;

import android.content.Context;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.e2_2;

import java.util.HashMap;

public final class AdFactoryCache {
    public HashMap<d2_2, AdFactory<? extends AdType>> cache;

    public AdFactoryCache() {
        cache = new HashMap<>();
    }

    /**
     * The cast is unchecked because the cache is keyed by type alone. A later call for the same
     * type with a different AdT gets the first factory, and the mismatch only shows up as a
     * ClassCastException where an ad is used. On a hit, context, requestListener and loaderFactory
     * are ignored.
     */
    @SuppressWarnings("unchecked")
    public final <AdT extends AdType> AdFactory<AdT> getOrCreateAdFactory(
            final d2_2 type,
            final Context context,
            final AdRequestListener requestListener,
            final AdLoaderFactory2<AdT> loaderFactory) {
        var cachedFactory = cache.get(type);
        if (cachedFactory == null) {
            Parcelable.Creator<e2_2> creator = e2_2.CREATOR;
            e2_2 adSpec = null;

            // Rewarded, Interstitial and AppOpen each read their own flag set. Any other type
            // leaves adSpec null, which is still passed to c2_2, and the resulting factory is
            // cached.
            if (type == d2_2.Rewarded) {
                adSpec = new e2_2(
                        context,
                        type,
                        AdServices.instance.flags.get(ConnectingState.rewardedInt1).intValue(),
                        AdServices.instance.flags.get(ConnectingState.rewardedInt2).intValue(),
                        AdServices.instance.flags.get(ConnectingState.rewardedInt3).intValue(),
                        AdServices.instance.flags.get(ConnectingState.rewardedStr1),
                        AdServices.instance.flags.get(ConnectingState.rewardedStr2),
                        AdServices.instance.flags.get(ConnectingState.rewardedStr3));
            } else if (type == d2_2.Interstitial) {
                adSpec = new e2_2(
                        context,
                        type,
                        AdServices.instance.flags.get(ConnectingState.interstitialInt1).intValue(),
                        AdServices.instance.flags.get(ConnectingState.interstitialInt2).intValue(),
                        AdServices.instance.flags.get(ConnectingState.interstitialInt3).intValue(),
                        AdServices.instance.flags.get(ConnectingState.interstitialStr1),
                        AdServices.instance.flags.get(ConnectingState.interstitialStr2),
                        AdServices.instance.flags.get(ConnectingState.interstitialStr3));
            } else if (type == d2_2.AppOpen) {
                adSpec = new e2_2(
                        context,
                        type,
                        AdServices.instance.flags.get(ConnectingState.appOpenInt1).intValue(),
                        AdServices.instance.flags.get(ConnectingState.appOpenInt2).intValue(),
                        AdServices.instance.flags.get(ConnectingState.appOpenInt3).intValue(),
                        AdServices.instance.flags.get(ConnectingState.appOpenStr1),
                        AdServices.instance.flags.get(ConnectingState.appOpenStr2),
                        AdServices.instance.flags.get(ConnectingState.appOpenStr3));
            }

            final var adConfig = new c2_2(adSpec);
            final AdRequestQueue<AdT> requestQueue =
                    new AdRequestQueue<>(adConfig, requestListener, loaderFactory);
            cachedFactory = new AdFactory<>(adConfig, requestQueue);
            // Once stored, the factory, with its request queue and the listener captured at
            // creation, stays reachable through this cache.
            cache.put(type, cachedFactory);
        }
        return (AdFactory<AdT>) cachedFactory;
    }
}
