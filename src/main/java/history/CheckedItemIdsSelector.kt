/*
 * Returns the state's checked item id set unchanged, with no filtering.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object CheckedItemIdsSelector : Function1<BrowsingHistoryState, Set<Long>> {
    override operator fun invoke(p1: BrowsingHistoryState): Set<Long> = p1.checkedItemIds
}
