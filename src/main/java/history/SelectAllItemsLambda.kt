/*
 * Replaces the checked set with the ids of all view model items, dropping any checked id not among
 * them.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel

class SelectAllItemsLambda(private val viewModel: BrowsingHistoryViewModel) : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState): BrowsingHistoryState {
        // toSet drops duplicate ids.
        val newCheckedItems = viewModel.items.map { it.id }.toSet()
        return state.copy(checkedItemIds = newCheckedItems)
    }
}
