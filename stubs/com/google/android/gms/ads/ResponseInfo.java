// Stand-in for Google Mobile Ads' com.google.android.gms.ads.ResponseInfo (the ads SDK is not served here).
// Describes how an ad was served; no ad is ever served here.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
