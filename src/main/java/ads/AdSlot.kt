package ads

import ads.advertising.AdvertisingManager
import ads.advertising.ComparableNativeAd
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.AppLog

/**
 * The native ads shown between home feed items. Ad indices count the ad places in the feed from 0.
 * Views bound to an ad are reference counted (see AdSlotBinder) so ads no view shows can be freed.
 * Ads load through [manager]'s NativeAdSlot; a place stays without an ad until one is loaded for it.
 */
class AdSlot internal constructor(
  /** How many loaded ads are kept before unreferenced ones are destroyed. */
  @JvmField val keepCount: Int = 5,
  private val manager: AdvertisingManager? = null,
) {
  /** True once ads have started loading; until then ad places are bound with no ad. */
  var isAdLoadingStarted: Boolean = false
    private set

  /** The loaded ad of each ad index. */
  @JvmField
  val loadedAds: MutableMap<Int, ComparableNativeAd> = linkedMapOf()

  /** How many bound views show each ad. */
  @JvmField
  val refCounts: MutableMap<ComparableNativeAd, Int> = mutableMapOf()

  /** Ad indices whose ads are never freed. */
  @JvmField
  val pinnedPositions: MutableSet<Int> = mutableSetOf()

  /** Fires when the loaded ads change. */
  @JvmField
  val changes: PublishSubject<Unit> = PublishSubject.create()

  private val refreshSubject = PublishSubject.create<Unit>()

  /** Fires when the shown ads should be requested again. */
  val shouldMediaRepeatRefresh: Observable<Unit> = refreshSubject

  /** The ad index bound last. */
  var currentIndex: Int = -1

  /** Called once the feed has items: ads may be loaded from now on. */
  fun shouldLoadAds() {
    requestAd()
  }

  /**
   * Requests ads for the ad places: the first call starts the ads SDK and loading; each loaded ad
   * is copied into [loadedAds] and announced on [changes].
   */
  fun requestAd() {
    val manager = manager ?: return
    if (!isAdLoadingStarted) {
      isAdLoadingStarted = true
      manager.initializeAsync(manager.slot)
      manager.slot.enabled = true
      manager.slot.fetchSignal.subscribe {
        loadedAds.putAll(manager.slot.cachedAds)
        changes.onNext(Unit)
      }
    }
    manager.slot.prefetchAd(currentIndex.coerceAtLeast(0))
  }

  /** An ad place came on screen. */
  fun onBind(adIndex: Int) {
    currentIndex = adIndex
  }

  /** Destroys the ad loaded at [adIndex] and forgets it. */
  fun destroyAd(adIndex: Int, reason: String?) {
    val ad = loadedAds.remove(adIndex) ?: return
    refCounts.remove(ad)
    ad.ad.destroy()
    AppLog.log("destroyAd: adIndex: $adIndex, reason: $reason")
  }
}
