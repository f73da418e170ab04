/*
 * Fetches native ads into a map keyed by position, and on each prefetch also requests the
 * neighbour in the direction of travel. Loads run as coroutines on a MainScope, at most three at a
 * time and never two for one index. A finished load caches the ad, destroying any ad it replaces,
 * then fires fetchSignal so observers can read cachedAds. Nothing is fetched until enabled is set
 * true.
 */
package ads.advertising

import events.Event
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * Caches loaded native ads by index and prefetches the ad next to the requested one.
 */
internal class NativeAdSlot(
    private val loader: NativeAdLoader,
    private val adUnitId: String,
    private val slotCount: Int,
) : CoroutineScope {
    var enabled: Boolean = false

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Starts at -1 so the first prefetch, even at index 0, counts as moving forward.
     */
    private var currentIndex: Int = -1
    private val scope = MainScope()
    val fetchSignal = Event<Unit>()

    private val runningIndices = mutableSetOf<Int>()
    val cachedAds = mutableMapOf<Int, ComparableNativeAd>()
    private val cacheIndex = mutableMapOf<ComparableNativeAd, Int>()

    private suspend fun fetchAdAsync(adIndex: Int) {
        val ad = loader.loadNativeAd(adUnitId) ?: return
        cacheAd(adIndex, ad)
        AppLog.debug("fetchAdAsync: adIndex: $adIndex <= $ad")
        fetchSignal.fire(Unit)
    }

    private fun fetchAd(index: Int) {
        val ad = cachedAds[index]
        if (ad != null) return

        // prevent same fetch request twice
        if (index in runningIndices) {
            AppLog.debug("fetchAd: $index already running")
            return
        }

        // prevent too many async jobs running at the same time
        if (runningIndices.size >= 3) {
            AppLog.debug("fetchAd: already running too much jobs")
            return
        }

        AppLog.debug("fetchAd: $index")

        runningIndices += index
        // The index is released once the load returns, even with no ad, so that position can be
        // fetched again later.
        launch {
            fetchAdAsync(index)
            runningIndices -= index
        }
    }

    fun prefetchAd(adIndex: Int) {
        if (!enabled) {
            AppLog.debug("prefetchAd: adIndex: $adIndex, disabled")
            return
        }
        fetchAd(adIndex)

        // Example: with currentIndex 3, prefetchAd(5) fetches 5 and 6; a following prefetchAd(4)
        // moves backward and fetches 4 and 3.
        val direction = adIndex > currentIndex
        val potentialAdIndex = if (direction) adIndex + 1 else adIndex - 1
        // Moving backward from index 0 gives -1, which is never fetched.
        if (potentialAdIndex >= 0) {
            fetchAd(potentialAdIndex)
        }
        currentIndex = adIndex
        AppLog.debug("prefetchAd: adIndex: $adIndex, direction: $direction")
    }

    private fun cacheAd(adIndex: Int, ad: ComparableNativeAd?) {
        // The ad being replaced or removed is destroyed first.
        cachedAds[adIndex]?.ad?.destroy()
        if (ad == null) {
            cachedAds.remove(adIndex)
        } else {
            cachedAds[adIndex] = ad
        }
    }
}
