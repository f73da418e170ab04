/*
 * Builds the Epoxy view models for one wide-square group of feed items and wires each item's
 * click, full-impression and ad-impression callbacks to posts on the default EventBus. component
 * is the entry point: it calls buildModels and turns an empty result into null. buildModels
 * brackets the items with a spacer, an ad placeholder and a trailing separator, and shows the
 * first item wide and the rest as square rows. The three handlers build analytics events with code
 * 29 and the wide_square_group key, then post HomeFeedEvent instances for subscribers to handle.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.RightSquareListFeedItemViewModel
import app.feed2.WideFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class WideSquareFeedLayout {
    companion object {
        /**
         * Order of output is a 36dp spacer, the ad placeholder, the items, then the separator. For
         * example, three kept items give eight models: spacer, placeholder, wide, 36dp spacer,
         * square, 24dp spacer, square, separator.
         */
        private fun buildModels(feeds: feed.FeedList): List<EpoxyModel<*>> {
            // Items without the required fields are dropped before indexing, so first and last are
            // counted among the kept items only.
            val items = feeds.items?.filter { it.hasRequiredFields }
            // Only a null items list returns empty here. A list that filters down to nothing still
            // yields the spacer, placeholder and separator.
            if (items == null) return emptyList()

            val result = ArrayList<EpoxyModel<*>>()
            result.add(ListSpaceViewModel().apply {
                // Spacers get a fresh random id on every build, while item models take their id
                // from feedItem.orCreateUuid.
                id(UUID.randomUUID().toString())
                setHeightInDPFluent(36)
            })
            result.add(HomeNativeAdPlaceholderViewModel().apply {
                id(UUID.randomUUID().toString())
            })
            items.forEachIndexed { index, feedItem ->
                when (index) {
                    // The when branches are tried in order. With a single item, index 0 also
                    // equals size - 1, but it takes this wide branch and keeps its 36dp spacer.
                    0 -> {
                        // 大的方块
                        result.add(WideFeedItemViewModel().apply {
                            id(feedItem.orCreateUuid)
                            feedItem(feedItem)
                            onClick = {
                                handleClickAction(feeds, feedItem)
                            }
                            onFullImpression = {
                                handleFullImpression(feeds, feedItem)
                            }
                            onAdImpression = {
                                handleAdImpression(feedItem)
                            }
                        })
                        result.add(ListSpaceViewModel().apply {
                            id(UUID.randomUUID().toString())
                            setHeightInDPFluent(36)
                        })
                    }
                    // The last item gets no spacer after it, so the separator follows it directly.
                    items.size - 1 -> {
                        // 最后一个
                        result.add(RightSquareListFeedItemViewModel().apply {
                            id(feedItem.orCreateUuid)
                            feedItem(feedItem)
                            onClick = {
                                handleClickAction(feeds, feedItem)
                            }
                            onFullImpression = {
                                handleFullImpression(feeds, feedItem)
                            }
                            onAdImpression = {
                                handleAdImpression(feedItem)
                            }
                        })

                    }
                    else -> {
                        result.add(RightSquareListFeedItemViewModel().apply {
                            id(feedItem.orCreateUuid)
                            feedItem(feedItem)
                            onClick = {
                                handleClickAction(feeds, feedItem)
                            }
                            onFullImpression = {
                                handleFullImpression(feeds, feedItem)
                            }
                            onAdImpression = {
                                handleAdImpression(feedItem)
                            }
                        })
                        result.add(ListSpaceViewModel().apply {
                            id(UUID.randomUUID().toString())
                            setHeightInDPFluent(24)
                        })
                    }
                }

            }
            result.add(HomeFeedLineSeparatorViewModel().apply {
                id(UUID.randomUUID().toString())
            })
            return result
        }

        private fun handleClickAction(feeds: FeedList, feedItem: FeedItem) {
            // Clicks use createEvent, while full impressions use createTypedEvent with the same
            // code and key.
            val event = AnalyticsEvents.Events.factory.createEvent(29, EventKey.wide_square_group)
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(feedItem, feeds, event))
        }

        private fun handleFullImpression(feeds: FeedList, feedItem: FeedItem) {
            val event = AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.wide_square_group)
            EventBus.getDefault().post(HomeFeedEvent.FeedItemExposure(feedItem, feeds, event))
        }

        private fun handleAdImpression(feedItem: FeedItem) {
            // An ad exposure is posted only for items that carry an expose log. Other items ignore
            // the callback.
            if (feedItem.hasExposeLog) EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feedItem))
        }

        @JvmStatic
        fun component(feeds: feed.FeedList, layoutIndex: Int): List<EpoxyModel<*>>? {
            val s = buildModels(feeds)
            // Null comes back only when the feed has no items list, because any non-null list
            // produces at least three models.
            if (s.isEmpty()) return null
            return s
        }
    }
}
