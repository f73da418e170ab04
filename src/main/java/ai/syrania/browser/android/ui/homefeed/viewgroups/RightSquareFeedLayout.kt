/*
 * Builds the Epoxy models for a right-square home feed block: a 36dp top spacer, a native ad
 * placeholder always directly under it, one RightSquareListFeedItemViewModel per valid item, the
 * result withFinalItem gives with a 24dp spacer, and a closing separator. Unlike the list layout,
 * this one accepts layoutIndex but ignores it, so the ad position never varies, and row callbacks
 * post HomeFeedEvents on the default EventBus.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import org.greenrobot.eventbus.EventBus
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.RightSquareListFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import util.withFinalItem
import java.util.UUID

class RightSquareFeedLayout {
	companion object {

		@JvmStatic
		fun component(
			feeds: FeedList,
			layoutIndex: Int
		): List<EpoxyModel<*>>? {

			// Null, not an empty list, signals that there is no block to show.
			return buildModels(feeds).takeUnless { it.isEmpty() }
		}

		private fun buildModels(
			feeds: FeedList
		): List<EpoxyModel<*>> {

			// A null item list returns early with no spacer, ad or separator.
			val items = feeds.items?.filter { it.hasRequiredFields }
				?: return emptyList()

			val models = mutableListOf<EpoxyModel<*>>()

			models.add(ListSpaceViewModel().apply {
				// Fresh random UUID ids mean Epoxy treats these models as new on every rebuild,
				// unlike rows keyed by item.orCreateUuid.
				id(
					UUID.randomUUID().toString()
				)
				setHeightInDPFluent(36)
			})

			models.add(
				HomeNativeAdPlaceholderViewModel().apply {
					id(
						UUID.randomUUID().toString()
					)
				}
			)

			val feedModels = items.map { item ->
				RightSquareListFeedItemViewModel().apply {
					id(item.orCreateUuid)
					feedItem(item)
					onClick = { handleClickAction(feeds, item) }
					onFullImpression = { handleFullImpression(feeds, item) }
					onAdImpression = { handleAdImpression(item) }
				}
			}

			models.addAll(
				feedModels.withFinalItem {
					ListSpaceViewModel().apply {
						id(UUID.randomUUID().toString())
						setHeightInDPFluent(24)
					}
				}
			)

			models.add(HomeFeedLineSeparatorViewModel().apply {
				id(
					UUID.randomUUID().toString()
				)

			})

			return models.takeIf { it.size > 1 }
				?: emptyList()
		}

		private fun handleClickAction(
			feeds: FeedList,
			feedItem: FeedItem
		) = AnalyticsEvents.Events.factory.createEvent(29, EventKey.list_right_img_group).let {
			EventBus.getDefault().post(
				HomeFeedEvent.FeedItemClick(feedItem, feeds, it)
			)
		}

		private fun handleFullImpression(
			feeds: FeedList,
			feedItem: FeedItem
		) = AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.list_right_img_group).let {
			EventBus.getDefault().post(
				HomeFeedEvent.FeedItemExposure(feedItem, feeds, it)
			)
		}

		private fun handleAdImpression(
			feedItem: FeedItem
		) {

			// Ad exposure is posted only for items that carry an exposure log.
			if (feedItem.hasExposeLog) {
				EventBus.getDefault().post(
					HomeFeedEvent.NativeAdExposure(feedItem)
				)
			}
		}


	}
}
