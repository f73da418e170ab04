/*
 * Holds the home feed screen state as an immutable value and derives the list models to show from
 * it. finalModels replaces native ad placeholders with ad models once the remote offset of
 * placeholders has passed, numbering the ads in order. itemModels drops spacing, header and
 * separator models. Both are lazy, so each state copy computes them once.
 */
package ai.syrania.browser.android.ui.homefeed

import ads.AdSlot
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.MvRxState
import app.config.RemoteDefaults
import feed.FeedList
import app.feed2.FeedHeaderViewModel
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.HomeNativeAdViewModel
import app.ui.list.ListSpaceViewModel

data class HomeFeedViewState(
    val loadingState: LoadState = LoadState.Idle,
    val feeds: List<FeedList> = emptyList(),
    val models: List<EpoxyModel<*>> = emptyList(),
    val currentPage: Int = 0,
    val currentGroup: Int = 1,
    val totalPage: Int = 1,
    val totalGroup: Int = 1,
    val disableCacheForTest: Boolean = false,
    val error: Boolean = false,
    val resetScrollPosition: Boolean = false,
    // Ad Slot
    val adSlot: AdSlot? = null,
    val adSlotKey: Long = 0,
) : MvRxState {
    val finalModels: List<EpoxyModel<*>> by lazy {
        adSlot?.let {
            var count = 0
            var adViewCount = 0
            models.map { model ->
                if (model is HomeNativeAdPlaceholderViewModel) {
                    // With homeAdOffset 2 and four placeholders, the first two stay placeholders
                    // and the last two become home-ad-0 and home-ad-1.
                    if (count < RemoteDefaults.homeAdOffset.value) {
                        count++
                        model
                    } else {
                        val adIndex = adViewCount++
                        HomeNativeAdViewModel().apply {
                            id("home-ad-$adIndex")
                            // Until ad loading starts, the model has no ad; after that, the ad is
                            // taken from loadedAds by its index.
                            nativeAd = if (!adSlot.isAdLoadingStarted) null else adSlot.loadedAds[adIndex]
                            this.adIndex = adIndex
                            // The second argument tells the binder apart: 0 on bind, 1 on unbind.
                            onBindListener = AdSlotBinder(adSlot, 0)
                            onUnbindListener = AdSlotBinder(adSlot, 1)
                        }
                    }
                } else {
                    model
                }
            }
        } ?: models
    }
    val itemModels: List<EpoxyModel<*>> by lazy {
        models.filterNot {
            it is ListSpaceViewModel || it is FeedHeaderViewModel || it is HomeFeedLineSeparatorViewModel
        }
    }

    val isPageLoading: Boolean
        get() = !error && loadingState == LoadState.First
}
