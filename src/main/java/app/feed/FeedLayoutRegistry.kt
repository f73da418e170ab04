/*
 * Chooses Epoxy models for a home-feed row. The row position picks a mode on a five-step cycle,
 * and a layout class registered for that mode is picked at random. That class's
 * component(FeedList, Int) method is then called by reflection to build the models. A null result
 * means nothing could be built, and the caller gets the same null for empty feeds, unknown modes,
 * lookup failures and empty results.
 */
package app.feed

import ai.syrania.browser.android.ui.homefeed.HomeFeedMode
import ai.syrania.browser.android.ui.homefeed.viewgroups.GridFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.LeftSquareFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.ListFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.RightSquareFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.WideFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.WideGridFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.WideListFeedLayout
import ai.syrania.browser.android.ui.homefeed.viewgroups.WideSquareFeedLayout
import com.airbnb.epoxy.EpoxyModel
import feed.FeedList

object FeedLayoutRegistry {
	fun feedsForPosition(feeds: FeedList, position: Int): List<EpoxyModel<*>>? {
		// For example, position 7 gives 7 % 5 = 2, which selects Blend. A negative position gives
		// a negative remainder, such as -1 % 5 = -1, which falls through to else and yields null.
		return when (position % 5) {
			0 -> layoutsFor(HomeFeedMode.First, feeds, position)
			1 -> layoutsFor(HomeFeedMode.Basic, feeds, position)
			2 -> layoutsFor(HomeFeedMode.Blend, feeds, position)
			3 -> layoutsFor(HomeFeedMode.Basic, feeds, position)
			4 -> layoutsFor(HomeFeedMode.Blend, feeds, position)
			else -> null
		}
	}

	fun layoutsFor(mode: HomeFeedMode, feeds: FeedList, position: Int): List<EpoxyModel<*>>? {
		try {
			if (feeds.items.isNullOrEmpty()) return null
			// a layout is picked at random from those registered for the mode
			val layoutClass = layoutsByStyle[mode]?.random()
			layoutClass ?: return null
			// The null receiver in invoke only works for a static method. A missing method or a
			// bad argument throws into the catch below. A return value that is not a List becomes
			// null through the safe cast.
			val layouts = layoutClass.getMethod(
				"component",
				FeedList::class.java,
				Int::class.java
			).invoke(null, feeds, position) as? List<EpoxyModel<*>>
			// An empty model list is reported the same way as a failure.
			if (layouts.isNullOrEmpty()) return null
			return layouts
		} catch (th: Throwable) {
			// Every reflection or layout error is swallowed here after printing, so the method
			// returns null instead of crashing.
			th.printStackTrace()
		}
		return null
	}

	/**
	 * First has a single entry, so rows whose position % 5 is 0 always use ListFeedLayout.
	 */
	val layoutsByStyle: Map<HomeFeedMode, List<Class<*>>> = mapOf(
			HomeFeedMode.First to listOf(
					ListFeedLayout::class.java
			),
			HomeFeedMode.Basic to listOf(
					LeftSquareFeedLayout::class.java,
					GridFeedLayout::class.java,
					WideFeedLayout::class.java
			),
			HomeFeedMode.Blend to listOf(
					RightSquareFeedLayout::class.java,
					WideGridFeedLayout::class.java,
					WideListFeedLayout::class.java,
					WideSquareFeedLayout::class.java
			)
	)
}
