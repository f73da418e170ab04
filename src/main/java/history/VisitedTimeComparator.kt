package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity

/**
 * Compare history items by descending visited time.
 */
class VisitedTimeComparator : Comparator<BrowsingHistoryEntity> {

    /**
     * Arguments are swapped so newer visits sort first, e.g. 200 before 100.
     */
    override fun compare(item1: BrowsingHistoryEntity, item2: BrowsingHistoryEntity) =
        compareValues(item2.visitedTime, item1.visitedTime)
}
