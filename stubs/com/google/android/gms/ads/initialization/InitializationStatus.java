// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (the ads SDK is not served here). No ads are ever loaded.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
