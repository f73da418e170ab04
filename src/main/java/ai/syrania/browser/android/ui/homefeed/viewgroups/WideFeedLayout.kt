/*
 * Turns a FeedList into Epoxy models for a wide-card section of the home feed: a 36dp top spacer,
 * a native ad placeholder, one wide card for each item that has its required fields, 30dp spacers
 * combined in by interleave, and a closing line separator. component is the entry point and maps
 * an empty build to null. Each card's click, full-impression and ad-impression callbacks post
 * HomeFeedEvent messages to the default EventBus, tagged with the wide_group event key.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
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
 * feed layout: wide
 */
class WideFeedLayout {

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
            // A null items list returns an empty list at once, before any spacer or ad model is
            // created, and component then turns that into null.
            val items: List<FeedItem> = feeds.items?.filter {
                it.hasRequiredFields
            } ?: return listOf()

            val results = mutableListOf<EpoxyModel<*>>()
            // Spacer, placeholder and separator models get fresh random ids on every build, while
            // cards take their id from the item's orCreateUuid.
            results.add(ListSpaceViewModel().apply {
                //a default space view
                id(UUID.randomUUID().toString())
                setHeightInDPFluent(36)
            })

            //ads
            results.add(HomeNativeAdPlaceholderViewModel().apply {
                id(UUID.randomUUID().toString())
            })

            val groups = items.map { homeFeedItem ->
                WideFeedItemViewModel().apply {
                    id(homeFeedItem.orCreateUuid)
                    feedItem(homeFeedItem)
                    // The callbacks capture both the whole list and the single item, so each
                    // posted event carries the item together with the list it came from.
                    onClick = {
                        handleClickAction(feeds, homeFeedItem)
                    }
                    onFullImpression = {
                        handleFullImpression(feeds, homeFeedItem)
                    }
                    onAdImpression = {
                        handleAdImpression(homeFeedItem)
                    }
                }
            }.interleave({
                ListSpaceViewModel().apply {
                    id(UUID.randomUUID().toString())
                    setHeightInDPFluent(30)
                }
            })
            results += groups
            results += HomeFeedLineSeparatorViewModel().apply { id(UUID.randomUUID().toString()) }

            return if (results.size > 1) results else listOf()
        }

        private fun handleClickAction(feeds: FeedList, feed: FeedItem) {
            EventBus.getDefault().post(HomeFeedEvent.FeedItemClick(
                    feed, feeds, AnalyticsEvents.Events.factory.createEvent(29, EventKey.wide_group)))
        }

        /**
         * Clicks use createEvent and exposures use createTypedEvent, both with the same arguments.
         */
        private fun handleFullImpression(feeds: FeedList, feed: FeedItem) {
            EventBus.getDefault().post(HomeFeedEvent.FeedItemExposure(
                    feed, feeds, AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.wide_group)))
        }

        /**
         * NativeAdExposure is posted only for items whose hasExposeLog is true, and other items
         * produce no event.
         */
        private fun handleAdImpression(feed: FeedItem) {
            if (feed.hasExposeLog) {
                EventBus.getDefault().post(HomeFeedEvent.NativeAdExposure(feed))
            }
        }
    }
}
