// Stand-in for the Facebook mediation adapter com.google.ads.mediation.facebook.FacebookAdapter
// (not served here). Only its class is named, as the key of network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
