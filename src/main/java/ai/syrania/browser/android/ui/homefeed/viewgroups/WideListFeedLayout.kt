/*
 * Builds the Epoxy model list for one wide-list group in the home feed: a top spacer and an ad
 * placeholder, the first valid item as a wide card, the remaining items as list rows with spacers
 * between them, and a closing line separator. Each item model's click, full-impression and
 * ad-impression callbacks post HomeFeedEvent messages on the default EventBus. component is the
 * entry point and turns an empty model list into null.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import analytics2.AnalyticsEvents
import analytics2.EventKey
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.WideFeedItemViewModel
import app.feed2.WideListFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class WideListFeedLayout {

    companion object {

        private fun buildModels(feeds: FeedList): List<EpoxyModel<*>> {
            // Items without their required fields are dropped before indexing, so index 0 means
            // the first valid item. A null items list returns an empty list at once, while a list
            // whose items are all filtered out still yields the spacer, placeholder and separator.
            val items = feeds.items?.filter { it.hasRequiredFields } ?: return emptyList()
            val models: MutableList<EpoxyModel<*>> = mutableListOf()
            val space1 = ListSpaceViewModel().apply {
                // Spacers, the placeholder and the separator get a fresh random id on every build,
                // while item models use the item's own UUID.
                id(UUID.randomUUID().toString())
                setHeightInDPFluent(36)
            }
            models.add(space1)

            val adPlaceHolder = HomeNativeAdPlaceholderViewModel().apply {
                id(UUID.randomUUID().toString())
            }
            models.add(adPlaceHolder)

            items.forEachIndexed { index, feedItem ->
                if (index == 0) {
                    // With a single item, this branch wins over the last-item branch, so that item
                    // is shown as a wide card followed by a 36dp spacer.
                    val viewModel = WideFeedItemViewModel().apply {
                        id(feedItem.orCreateUuid)
                        feedItem(feedItem)
                        onClick = { handleClickAction(feeds, feedItem) }
                        onFullImpression = { handleFullImpression(feeds, feedItem) }
                        onAdImpression = { handleAdImpression(feedItem) }
                    }
                    models.add(viewModel)
                    val space = ListSpaceViewModel().apply {
                        id(UUID.randomUUID().toString())
                        setHeightInDPFluent(36)
                    }
                    models.add(space)
                } else if (index == items.size - 1) {
                    // The last row gets no trailing spacer, so the separator follows it directly;
                    // three items give spacer, placeholder, wide card, 36dp, row, 24dp, row,
                    // separator.
                    val viewModel = WideListFeedItemViewModel().apply {
                        id(feedItem.orCreateUuid)
                        setFeedItem(feedItem)
                        onClick = { handleClickAction(feeds, feedItem) }
                        onFullImpression = { handleFullImpression(feeds, feedItem) }
                        onAdImpression = { handleAdImpression(feedItem) }
                    }
                    models.add(viewModel)
                } else {
                    val viewModel = WideListFeedItemViewModel().apply {
                        id(feedItem.orCreateUuid)
                        setFeedItem(feedItem)
                        onClick = { handleClickAction(feeds, feedItem) }
                        onFullImpression = { handleFullImpression(feeds, feedItem) }
                        onAdImpression = { handleAdImpression(feedItem) }
                    }
                    models.add(viewModel)
                    val space = ListSpaceViewModel().apply {
                        id(UUID.randomUUID().toString())
                        setHeightInDPFluent(24)
                    }
                    models.add(space)
                }
            }
            models.add(HomeFeedLineSeparatorViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            return models
        }

        private fun handleAdImpression(feedItem: FeedItem) {
            // An ad exposure is only posted for items that carry an expose log.
            if (feedItem.hasExposeLog) {
                EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feedItem))
            }
        }

        private fun handleClickAction(feeds: FeedList, feedItem: FeedItem) {
            // Clicks and full impressions both use code 29 with the wide_list_group key, and
            // differ only in the factory method.
            val event = AnalyticsEvents.Events.factory.createEvent(29, EventKey.wide_list_group)
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(feedItem, feeds, event))
        }

        private fun handleFullImpression(feeds: FeedList, feedItem: FeedItem) {
            val event = AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.wide_list_group)
            EventBus.getDefault().post(HomeFeedEvent.FeedItemExposure(feedItem, feeds, event))
        }

        // Returns null when there is nothing to show.
        @JvmStatic
        fun component(feeds: FeedList, layoutIndex: Int): List<EpoxyModel<*>>? {
            val models: List<EpoxyModel<*>> = buildModels(feeds)
            // Only a null items list gives an empty list here, so that is the only case that
            // returns null.
            return if (models.isEmpty()) null else models
        }
    }
}
