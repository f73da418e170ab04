/*
 * Turns a FeedList into Epoxy models for a two-column grid section of the home feed. Valid items
 * are paired into rows, capped at three rows. The rows sit between a 36dp spacer with an ad
 * placeholder and a closing line separator, with 24dp spacers passed to interleave. Each row model
 * reports clicks, full impressions and ad impressions by posting HomeFeedEvent objects on the
 * default EventBus, and the analytics key depends on whether the list has a title. component turns
 * an empty build into null.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import org.greenrobot.eventbus.EventBus
import analytics2.AnalyticsEvents
import analytics2.EventKey
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import app.feed2.GridRowFeedItemViewModel
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.ui.list.ListSpaceViewModel
import util.interleave
import java.util.UUID

class GridFeedLayout {
    companion object {
        private fun buildModels(
            feeds: FeedList
        ): List<EpoxyModel<*>> {
            // A null item list ends the build with an empty result, and items without
            // hasRequiredFields are dropped before counting.
            val validItems = feeds.items?.filter { item ->
                item.hasRequiredFields
            } ?: return emptyList()

            val models: MutableList<EpoxyModel<*>> = ArrayList()

            models.add(ListSpaceViewModel().apply {
                // Every model in this layout gets a fresh random UUID, so its id differs on each
                // build.
                id(UUID.randomUUID().toString())
                setHeightInDPFluent(36)
            })

            models.add(HomeNativeAdPlaceholderViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            val itemsModels = ArrayList<EpoxyModel<*>>()
            // Items are shown in pairs: at most six, and an odd last item is left out
            val limit = if (validItems.size > 6) {
                6
            } else {
                // For example, 5 valid items give limit 4 and two rows, 9 give 6 and three rows,
                // and 4 give 4 and two rows.
                if (validItems.size % 2 == 1) {
                    validItems.size - 1
                } else {
                    validItems.size
                }
            }
            // The limit is always even here, so this only catches zero usable items, as with one
            // valid item; the spacer and placeholder already added are discarded.
            if (limit <= 1) return emptyList()
            // With an even limit every chunk holds two items, so the size filter keeps them all.
            val groupedData = validItems.subList(0, limit).chunked(2).filter { it.size == 2 }
                .map { Pair(it[0], it[1]) }
            groupedData.forEach { textFeedPair ->
                itemsModels.add(GridRowFeedItemViewModel().apply {
                    id(UUID.randomUUID().toString())
                    setFeedItem(textFeedPair)
                    onClick = { homeFeedItem ->
                        handleClickAction(feeds, homeFeedItem)
                    }
                    // One full impression of a row logs an exposure for both items in it.
                    onFullImpression = {
                        handleFullImpression(feeds, textFeedPair.first)
                        handleFullImpression(feeds, textFeedPair.second)
                    }
                    onAdImpression = {
                        handleAdImpression(textFeedPair.first)
                        handleAdImpression(textFeedPair.second)
                    }
                })
            }

            models.addAll(itemsModels.interleave {
                ListSpaceViewModel().apply {
                    id(UUID.randomUUID().toString())
                    setHeightInDPFluent(24)
                }
            })

            models.add(HomeFeedLineSeparatorViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            return models
        }

        private fun handleAdImpression(feedItem: FeedItem) {
            // Ad exposure is posted only for items that have hasExposeLog set.
            if (feedItem.hasExposeLog) {
                EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feedItem))
            }
        }

        private fun handleClickAction(feeds: FeedList, feedItem: FeedItem) {
            // Clicks use createEvent and exposures use createTypedEvent; both pick grid_group for
            // a titled list and list_grid otherwise.
            val bookEvent = if (!feeds.title.isNullOrEmpty()) {
                AnalyticsEvents.Events.factory.createEvent(29, EventKey.grid_group)
            } else {
                AnalyticsEvents.Events.factory.createEvent(29, EventKey.list_grid)
            }
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(feedItem, feeds, bookEvent))

        }

        private fun handleFullImpression(feeds: FeedList, feedItem: FeedItem) {
            val event = if (!feeds.title.isNullOrEmpty()) {
                AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.grid_group)
            } else {
                AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.list_grid)
            }
            EventBus.getDefault()
                .post(HomeFeedEvent.FeedItemExposure(feedItem, feeds, event))
        }

        @JvmStatic
        fun component(feeds: FeedList, layoutIndex: Int): List<EpoxyModel<*>>? {
            return buildModels(feeds).ifEmpty { null }
        }
    }
}
