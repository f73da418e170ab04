/*
 * Turns a FeedList into Epoxy models for the home feed: a 36dp top spacer, one native ad
 * placeholder whose place depends on layoutIndex, a wide row per valid item, the result
 * withFinalItem gives with a 24dp spacer, and a closing separator. Row callbacks post
 * HomeFeedEvents on the default EventBus, so the feed screen handles clicks and exposures.
 */
package ai.syrania.browser.android.ui.homefeed.viewgroups

import ai.syrania.browser.android.ui.homefeed.HomeFeedEvent
import org.greenrobot.eventbus.EventBus
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.feed2.HomeFeedLineSeparatorViewModel
import app.feed2.HomeNativeAdPlaceholderViewModel
import app.feed2.WideListFeedItemViewModel
import app.ui.list.ListSpaceViewModel
import com.airbnb.epoxy.EpoxyModel
import feed.FeedItem
import feed.FeedList
import util.withFinalItem
import java.util.UUID

class ListFeedLayout {
	companion object {

		@JvmStatic
		fun component(
			feeds: FeedList,
			layoutIndex: Int
		): List<EpoxyModel<*>>? {

			// An empty model list becomes null, so callers test for null rather than for
			// emptiness.
			return buildModels(feeds, layoutIndex).takeUnless { it.isEmpty() }
		}

		private fun buildModels(
			feeds: FeedList,
			layoutIndex: Int
		): List<EpoxyModel<*>> {

			// Items lacking required fields are dropped, and a null item list yields no models at
			// all.
			val items = feeds.items?.filter { it.hasRequiredFields }
				?: return emptyList()

			val models = mutableListOf<EpoxyModel<*>>()

			models.add(ListSpaceViewModel().apply {
				// Random UUID ids change on every build, so Epoxy treats these models as new each
				// time.
				id(
					UUID.randomUUID().toString()
				)
				setHeightInDPFluent(36)
			})

			// Outside layout 0 the ad sits right under the top spacer, while layout 0 places it
			// among the rows below instead.
			if (layoutIndex != 0) {
				// only add one ad
				models.add(
					HomeNativeAdPlaceholderViewModel().apply {
						id(
							UUID.randomUUID().toString()
						)
					}
				)
			}

			val feedModels = items.map { item ->
				WideListFeedItemViewModel().apply {
					id(item.orCreateUuid)
					setFeedItem(item)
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
				}.toMutableList().run {
					if (layoutIndex == 0) {
						// Index 4 needs more than four entries: six entries give four entries, the
						// ad, then two, and four or fewer give layout 0 no ad.
						if (this.size > 4) {
							this.add(
								4,
								HomeNativeAdPlaceholderViewModel().apply {
									id(
										UUID.randomUUID().toString()
									)
								}
							)
						}
					}
					this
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
		) = AnalyticsEvents.Events.factory.createEvent(29, EventKey.list_rec_img_group).let {
			EventBus.getDefault().post(
				HomeFeedEvent.FeedItemClick(feedItem, feeds, it)
			)
		}

		private fun handleFullImpression(
			feeds: FeedList,
			feedItem: FeedItem
		) = AnalyticsEvents.Events.factory.createTypedEvent(29, EventKey.list_rec_img_group).let {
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
