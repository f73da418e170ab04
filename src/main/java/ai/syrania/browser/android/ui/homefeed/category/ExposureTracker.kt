package ai.syrania.browser.android.ui.homefeed.category

import analytics2.EventKey
import analytics2.AnalyticsEvents
import feed.FeedList
import logging.AppLog

/**
 * Tracks how far the user got in the category feed and logs milestones.
 */
internal class ExposureTracker {

    /** Tracks the highest 1-based position logged so far via [logMaxItemPosition]. */
    private var maxLogItemPosition: Int = -1

    /** Tracks the maximum exposure index seen so far. */
    var maxExposureIndex: Int = 0
        private set

    /**
     * Given a list of feeds and an item [uuid], returns the flat
     * index of the matching item across all feeds, or -1 when not found.
     */
    fun findFeedItemIndex(
        feeds: List<FeedList>,
        uuid: String?,
    ): Int {
        // Items in earlier feeds push the flat index forward; feeds whose items are null add
        // nothing.
        var cumulativeOffset = 0
        for (feed in feeds) {
            val items = feed.items
            if (items != null) {
                val subIndex = items.indexOfFirst { it.orCreateUuid == uuid }
                if (subIndex >= 0) {
                    // Example: feeds with 3 and 5 items, and a match at sub-index 2 of the second,
                    // give 3 + 2 = 5.
                    return cumulativeOffset + subIndex
                }
                cumulativeOffset += items.size
            }
        }
        return -1
    }

    /**
     * Logs a "items_N" analytic event and updates [maxLogItemPosition] when
     * [position], the 0-based item position, exceeds the previously-seen max.
     */
    fun logMaxItemPosition(position: Int) {
        // Example: position 9 gives count 10, which crosses the first milestone.
        val count = position + 1
        // Each milestone fires at most once because the stored count only grows.
        if (count <= maxLogItemPosition) {
            return
        }
        // Checking against the old max lets one big jump, say from 5 to 20, log all three
        // milestones in one call.
        if (count >= 10 && maxLogItemPosition < 10) {
            AnalyticsEvents.Events.factory
                .createTypedEvent(HOME_FEED_SCREEN, EventKey.items_10)
                .send()
        }
        if (count >= 15 && maxLogItemPosition < 15) {
            AnalyticsEvents.Events.factory
                .createTypedEvent(HOME_FEED_SCREEN, EventKey.items_15)
                .send()
        }
        if (count >= 20 && maxLogItemPosition < 20) {
            AnalyticsEvents.Events.factory
                .createTypedEvent(HOME_FEED_SCREEN, EventKey.items_20)
                .send()
        }
        AppLog.debug("logMaxItemPosition: $count")
        maxLogItemPosition = count
    }

    /**
     * Updates [maxExposureIndex] when [index] exceeds the stored maximum.
     */
    fun updateMaxExposureIndex(index: Int) {
        // Equal or lower indexes leave the max unchanged, so it never goes down.
        if (maxExposureIndex >= index) {
            return
        }
        maxExposureIndex = index
        AppLog.debug("maxExposureIndex: $index")
    }

    private companion object {
        /** Screen number of the home feed in analytics events. */
        const val HOME_FEED_SCREEN = 28
    }
}
