/*
 * Adds or removes a batch of ids in the checked set, depending on select.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

class ToggleSelectionUpdate(private val select: Boolean, private val ids: List<Long>) : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState): BrowsingHistoryState {
        val checkedItems = state.checkedItemIds
        // Set plus and minus ignore duplicates and absent ids, e.g. {1} plus [1,3] gives {1,3}.
        val newCheckedItemIds = if (select) checkedItems + ids else checkedItems - ids
        return state.copy(checkedItemIds = newCheckedItemIds)
    }
}
