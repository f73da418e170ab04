/*
 * Copies the state with an empty checked id set, leaving every other field as it was.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object ClearCheckedItemsUpdate : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState) = state.copy(checkedItemIds = emptySet())
}
