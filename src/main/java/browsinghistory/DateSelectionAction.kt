/*
 * Sets the selection of every entry under one date group by looking up that date's ids; an unknown
 * date changes nothing.
 */
package browsinghistory

import history.BrowsingHistoryItemGroup
import history.ToggleSelectionUpdate

class DateSelectionAction(private val owner: DeleteModeToolbarController, private val dateItem: BrowsingHistoryItemGroup) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        owner.viewModel.idsByDate[dateItem.date]?.let { ids ->
            owner.viewModel.setState(ToggleSelectionUpdate(selected, ids))
        }
    }
}
