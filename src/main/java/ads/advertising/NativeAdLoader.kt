package ads.advertising

/**
 * Loads a native ad for an ad unit; the result is null when no ad was delivered.
 */
internal interface NativeAdLoader {
    /**
     * Suspends until the load settles; null covers the case where no ad arrives.
     */
    suspend fun loadNativeAd(adUnit: String): ComparableNativeAd?
}
