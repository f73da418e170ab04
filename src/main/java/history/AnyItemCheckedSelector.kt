/*
 * Returns true when at least one view model item has its id in the state's checked set; items come
 * from the view model, not the state.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel

class AnyItemCheckedSelector(private val viewModel: BrowsingHistoryViewModel) :
    Function1<BrowsingHistoryState, Boolean> {
    override fun invoke(state: BrowsingHistoryState): Boolean {
        return viewModel.items.any { state.checkedItemIds.contains(it.id) }
    }
}
