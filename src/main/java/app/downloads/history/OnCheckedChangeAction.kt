/*
 * A checkbox listener for a date group: checking selects the group's entries through
 * SelectGroupAction, unchecking runs ClearGroupSelection, each against the current view-model
 * state.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import com.airbnb.mvrx.withState

class OnCheckedChangeAction(
  private val fragment: FileDownloadHistoryFragment,
  private val groupName: String
) : (Boolean) -> Unit {

  override operator fun invoke(checked: Boolean) {
    if (checked) {
      withState(fragment.viewModel, SelectGroupAction(groupName, fragment.viewModel))
    } else {
      withState(fragment.viewModel, ClearGroupSelection(fragment.viewModel, groupName))
    }
  }
}
