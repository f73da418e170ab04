// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (the ads SDK is not served here). No ads are ever loaded.
// The stand-in AdLoader never makes one; the type is here for the app's ad views and slots.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** How the ad was served; none is served here. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
