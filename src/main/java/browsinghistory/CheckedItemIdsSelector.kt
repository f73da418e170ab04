/*
 * Turns a browsing history state's checked item ids into a set of ids.
 */
package browsinghistory

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object CheckedItemIdsSelector : Function1<BrowsingHistoryState, Set<Long>> {
    override fun invoke(state: BrowsingHistoryState): Set<Long> {
        return state.checkedItemIds.toSet()
    }
}
