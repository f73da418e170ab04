/*
 * Handles ad lifecycle events for one load request. A failure resumes the waiting load with null,
 * unless it was already resumed or cancelled. Success is delivered by NativeAdLoadCallback, so
 * onAdLoaded only records the time in AdTimestamps. Clicks and impressions send analytics events
 * tagged admob.
 */
package ads.advertising

import analytics2.AnalyticsEvents
import analytics2.EventKey
import com.google.android.gms.ads.AdListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NativeAdListener(private val continuation: CancellableContinuation<ComparableNativeAd?>) :
    AdListener() {

    override fun onAdLoaded() {
        AdTimestamps.lastLoadedAt = System.currentTimeMillis()
    }

    override fun onAdFailedToLoad(p0: Int) {
        // no ad was delivered, resume with null
        if (continuation.isActive) continuation.resume(null)
    }

    /**
     * A click also refreshes lastLoadedAt, like onAdLoaded().
     */
    override fun onAdClicked() {
        AnalyticsEvents.Events.factory.createParamEvent(28, EventKey.ad_clicks, EventKey.admob.name).send()
        AdTimestamps.lastLoadedAt = System.currentTimeMillis()
    }

    override fun onAdImpression() {
        AnalyticsEvents.Events.factory.createTypedTextEvent(28, EventKey.ad_imp, EventKey.admob.name).send()
    }
}
