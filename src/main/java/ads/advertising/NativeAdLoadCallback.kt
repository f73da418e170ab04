package ads.advertising

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NativeAdLoadCallback(val continuation: CancellableContinuation<ComparableNativeAd?>) : sa.j_2.a_2 {
    override fun b(nativeAd: sa.j_2) {
        // If the waiter was cancelled, no one keeps the ad, so a() is called on it.
        if (continuation.isActive) continuation.resume(ComparableNativeAd(nativeAd))
        else nativeAd.a()
    }
}
