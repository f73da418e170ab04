/*
 * Turns a FeedList into Epoxy models for a list section with one LeftSquareListFeedItemViewModel
 * per valid item, without a cap or pairing. The items sit between a 36dp spacer with an ad
 * placeholder and a closing line separator, with 24dp spacers passed to interleave. Clicks and
 * full impressions post HomeFeedEvent objects under the list_left_img_group key whatever the
 * title. component returns null for an empty build.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import org.greenrobot.eventbus.EventBus
import analytics2.AnalyticsEvents
import analytics2.EventKey
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.LeftSquareListFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import util.interleave
import java.util.UUID

class LeftSquareFeedLayout {
    companion object {
        private fun buildModels(
            feeds: FeedList
        ): List<EpoxyModel<*>> {
            // A null item list returns an empty result at once.
            val validItems = feeds.items?.filter { item ->
                item.hasRequiredFields
            } ?: return emptyList()

            val models: MutableList<EpoxyModel<*>> = ArrayList()

            models.add(ListSpaceViewModel().apply {
                id(UUID.randomUUID().toString())
                setHeightInDPFluent(36)
            })

            models.add(HomeNativeAdPlaceholderViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            val itemModels = ArrayList<EpoxyModel<*>>()
            // With no valid items the result still holds the spacer, the placeholder and the
            // separator rather than being empty.
            validItems.forEach { textFeed ->
                itemModels.add(LeftSquareListFeedItemViewModel().apply {
                    // Item models take their id from the feed item's orCreateUuid, while spacers,
                    // placeholder and separator get a new random UUID on each build.
                    id(textFeed.orCreateUuid)
                    setFeedItem(textFeed)
                    onClick = { handleClickAction(feeds, textFeed) }
                    onFullImpression = { handleFullImpression(feeds, textFeed) }
                    onAdImpression = { handleAdImpression(textFeed) }
                })
            }

            models.addAll(itemModels.interleave {
                ListSpaceViewModel().apply {
                    id(UUID.randomUUID().toString())
                    setHeightInDPFluent(24)
                }
            })

            models.add(HomeFeedLineSeparatorViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            if (models.size <= 1) return emptyList()
            return models
        }

        private fun handleAdImpression(feedItem: FeedItem) {
            // Ad exposure is posted only for items that have hasExposeLog set.
            if (feedItem.hasExposeLog) {
                EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feedItem))
            }
        }

        private fun handleClickAction(feeds: FeedList, feedItem: FeedItem) {
            // Click and exposure events both use list_left_img_group; only the factory method
            // differs.
            val bookEvent = AnalyticsEvents.Events.factory.createEvent(29, EventKey.list_left_img_group)
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(feedItem, feeds, bookEvent))
        }

        private fun handleFullImpression(feeds: FeedList, feedItem: FeedItem) {
            val event = AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.list_left_img_group)
            EventBus.getDefault()
                .post(HomeFeedEvent.FeedItemExposure(feedItem, feeds, event))
        }

        @JvmStatic
        fun component(feeds: FeedList, layoutIndex: Int): List<EpoxyModel<*>>? {
            return buildModels(feeds).ifEmpty { null }
        }
    }
}
