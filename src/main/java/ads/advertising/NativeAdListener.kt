package ads.advertising

import analytics2.AnalyticsEvents
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes with null on failure; the other callbacks only record times or send analytics.
 */
internal class NativeAdListener(private val continuation: CancellableContinuation<ComparableNativeAd?>) :
    qa.b_2() {

    override fun D() {
        AdTimestamps.lastLoadedAt = System.currentTimeMillis()
    }

    /**
     * isActive is checked because the load callback may already have resumed, or the caller
     * cancelled.
     */
    override fun l(p0: Int) {
        // no ad was delivered, resume with null
        if (continuation.isActive) continuation.resume(null)
    }

    /**
     * A click also refreshes lastLoadedAt, like D().
     */
    override fun p() {
        AnalyticsEvents.Ad.click(AnalyticsEvents.Ad.placement, 28, AnalyticsEvents.Network.admob).send()
        AdTimestamps.lastLoadedAt = System.currentTimeMillis()
    }

    override fun r() {
        AnalyticsEvents.Ad.impression(AnalyticsEvents.Ad.placement, 28, AnalyticsEvents.Network.admob).send()
    }
}
