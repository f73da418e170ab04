/*
 * Turns the outcome of a cache-key lookup into an AdCallback2, stores it on the owning
 * AdLoadRequest and returns it. Mode 0 treats the input as a successful CacheKeyResponse. Any
 * other mode treats it as an error, logs it and falls back to a callback built from the request's
 * own createResult().
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcoh;
import logging.ErrorReporter;

public final class CacheKeyCallback implements ResultTransform {
    public final int mode;
    public final AdLoadRequest owner;

    public CacheKeyCallback(AdLoadRequest request, int modeFlag) {
        this.mode = modeFlag;
        if (modeFlag != 1) {
            this.owner = request;
        } else {
            this.owner = request;
        }
    }

    @Override
    public final Object apply(Object response) {
        switch (mode) {
            case 0:
                // The response becomes the callback's first part, and its token is wrapped in a
                // StringToken.
                CacheKeyResponse cacheResponse = (CacheKeyResponse) response;

                owner.callback = new AdCallback2(
                        cacheResponse,
                        new StringToken(cacheResponse.token),
                        null
                );
                return owner.callback;

            default:
                zzcoh error = (zzcoh) response;
                ErrorReporter.logError("", error);
                ErrorReporter.logWarning("Failed to get a cache key, reverting to legacy flow.");

                AdLoadRequest fallbackOwner = owner;
                // There is no cache response on this path, so the first part is null.
                fallbackOwner.callback = new AdCallback2(
                        null,
                        fallbackOwner.createResult(),
                        null
                );
                return owner.callback;
        }
    }
}
