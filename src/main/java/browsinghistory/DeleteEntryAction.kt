/*
 * Toggles the checked state of a single history entry, by its id, in the owner's view model.
 */
package browsinghistory

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import history.ToggleItemCheckedUpdate

class DeleteEntryAction(private val owner: DeleteModeToolbarController, private val entity: BrowsingHistoryEntity) : () -> Unit {
    override fun invoke() {
        owner.viewModel.setState(ToggleItemCheckedUpdate(entity.id))
    }
}
