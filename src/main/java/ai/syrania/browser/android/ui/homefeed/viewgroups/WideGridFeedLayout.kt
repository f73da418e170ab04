/*
 * Turns a FeedList into Epoxy models for a wide-grid section: one wide card for the first usable
 * item, then rows of two items each, framed by a 36dp top spacer, a native ad placeholder and a
 * closing line separator. component calls buildModels and maps an empty result to null. Items are
 * first filtered by hasRequiredFields, then trimmed to an odd count of at most five so that the
 * items after the wide card split into whole pairs. Clicks, exposures and ad exposures post
 * HomeFeedEvent messages to the default EventBus under the wide_grid_group event key.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import app.feed2.GridRowFeedItemViewModel
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.WideFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import com.airbnb.epoxy.EpoxyModel
import org.greenrobot.eventbus.EventBus
import feed.FeedItem
import feed.FeedList
import util.interleave
import java.util.UUID

/**
 * feed layout: wide grid
 */
class WideGridFeedLayout {
    companion object {
        /**
         * the feed layout will be converted to a list of [com.airbnb.epoxy.EpoxyModel]
         *
         * @return null if this layout is not suitable for presenting
         */
        @JvmStatic
        fun component(feeds: FeedList, layoutIndex: Int): List<EpoxyModel<*>>? {
            val models: List<EpoxyModel<*>> = buildModels(feeds)
            return if (models.isEmpty()) null else models
        }

        private fun buildModels(feeds: FeedList): List<EpoxyModel<*>> {
            // A null items list returns an empty list at once, which component turns into null.
            val itemList = feeds.items?.filterTo(ArrayList()) {
                it.hasRequiredFields
            } ?: return listOf()


            return mutableListOf<EpoxyModel<*>>().apply {
                add(ListSpaceViewModel().apply {
                    //a default space view
                    id(UUID.randomUUID().toString())
                    setHeightInDPFluent(36)
                })

                add(HomeNativeAdPlaceholderViewModel().apply {
                    id(UUID.randomUUID().toString())
                })

                // Because apply is inline, this return leaves buildModels itself and discards the
                // spacer and ad already added, so zero or one usable item makes the whole layout
                // yield null.
                if (itemList.size <= 1) {
                    return listOf()
                }

                // Caps the count at five and drops one from even counts so the count is odd: 8
                // items show 5, 4 show 3, 3 show 3, and 2 show only 1, which leaves the wide card
                // with no rows.
                val itemsToShow = when {
                    itemList.size > 5 -> 5
                    itemList.size % 2 == 0 -> itemList.size - 1
                    else -> itemList.size
                }

                //the first card is a wide one
                val wideFeedItem = itemList.subList(0, 1)[0]

                // The wide card sets only onClick, so it posts no exposure or ad-exposure events.
                add(WideFeedItemViewModel().apply {
                    id(wideFeedItem.orCreateUuid)
                    feedItem(wideFeedItem)
                    onClick = {
                        handleClickAction(feeds, wideFeedItem)
                    }
                })

                //divider between two grid parts
                add(ListSpaceViewModel().apply {
                    id(UUID.randomUUID().toString())
                    setHeightInDPFluent(24)
                })

                //the rest are group by rows
                val rowItems = itemList.subList(1, itemsToShow)
                        .chunked(2).mapNotNull {
                            if (it.size == 2) {
                                Pair(it[0], it[1])
                            } else null
                        }.map { homeFeedItemsPair ->
                            GridRowFeedItemViewModel().apply {
                                id(UUID.randomUUID().toString())
                                setFeedItem(homeFeedItemsPair)
                                // The callback receives a FeedItem from the row model and reports
                                // it against the whole list.
                                onClick = { homeFeedItem ->
                                    handleClickAction(feeds, homeFeedItem)
                                }
                                // A single row impression reports exposure for both items, and the
                                // ad callback checks hasExposeLog for each item separately.
                                onFullImpression = {
                                    handleFullImpression(feeds, homeFeedItemsPair.first)
                                    handleFullImpression(feeds, homeFeedItemsPair.second)
                                }
                                onAdImpression = {
                                    handleAdImpression(homeFeedItemsPair.first)
                                    handleAdImpression(homeFeedItemsPair.second)
                                }
                            }
                        }.interleave({
                            ListSpaceViewModel().apply {
                                id(UUID.randomUUID().toString())
                                setHeightInDPFluent(24)
                            }
                        })
                this += rowItems

                add(HomeFeedLineSeparatorViewModel().apply { id(UUID.randomUUID().toString()) })
            }.let { group->
                if (group.size <= 1) listOf() else group
            }
        }

        private fun handleClickAction(feeds: FeedList, feed: FeedItem) {
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(
                    feed, feeds, AnalyticsEvents.Events.factory.createEvent(29, EventKey.wide_grid_group)))
        }

        private fun handleFullImpression(feeds: FeedList, feed: FeedItem) {
            EventBus.getDefault().post(HomeFeedEvent.FeedItemExposure(
                    feed, feeds, AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.wide_grid_group)))
        }

        private fun handleAdImpression(feed: FeedItem) {
            if (feed.hasExposeLog) {
                EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feed))
            }
        }
    }
}
