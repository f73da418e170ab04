/*
 * Flips one id in the checked set, removing it if present and adding it otherwise, e.g. {1,2} with
 * 2 gives {1}.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

class ToggleItemCheckedUpdate(private val id: Long) : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState) = state.copy(
        checkedItemIds = if (state.checkedItemIds.contains(id)) {
            state.checkedItemIds - id
        } else {
            state.checkedItemIds + id
        }
    )
}
