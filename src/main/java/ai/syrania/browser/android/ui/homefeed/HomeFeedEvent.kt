/*
 * Defines the home feed's analytics-related events. A native ad exposure carries only its item.
 * Item exposures and clicks also carry the feed list and an analytics event.
 */
package ai.syrania.browser.android.ui.homefeed

import analytics2.AnalyticsEvents.AnalyticsEvent
import feed.FeedItem
import feed.FeedList

sealed class HomeFeedEvent {
    data class NativeAdExposure(val feedItem: FeedItem) : HomeFeedEvent()
    data class FeedItemExposure(
        val feedItem: FeedItem,
        val feeds: FeedList,
        val styleLogger: AnalyticsEvent
    ) : HomeFeedEvent()

    data class FeedItemClick(
        val feedItem: FeedItem,
        val feeds: FeedList,
        val styleLogger: AnalyticsEvent
    ) : HomeFeedEvent()
}
