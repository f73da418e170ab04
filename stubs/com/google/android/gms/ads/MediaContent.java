// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (the ads SDK is not served here). No ads are ever loaded.
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
