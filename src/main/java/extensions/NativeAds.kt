package extensions

import com.google.android.gms.ads.nativead.NativeAd

/**
 * True when the ad was served through the Facebook mediation adapter; such ads get their own
 * template and no media aspect ratio.
 */
val NativeAd.isFbAd: Boolean
  get() = responseInfo?.mediationAdapterClassName?.contains("facebook", ignoreCase = true) == true
