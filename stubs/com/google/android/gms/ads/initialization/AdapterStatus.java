// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.AdapterStatus (the ads SDK is not served here). No ads are ever loaded.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
