package ads.advertising

import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NativeAdLoadCallback(val continuation: CancellableContinuation<ComparableNativeAd?>) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // If the waiter was cancelled, no one keeps the ad, so destroy() is called on it.
        if (continuation.isActive) continuation.resume(ComparableNativeAd(nativeAd))
        else nativeAd.destroy()
    }
}
