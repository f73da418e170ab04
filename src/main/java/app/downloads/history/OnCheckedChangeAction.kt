package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment

/**
 * Checking a group selects it; unchecking clears that group's selection.
 */
class OnCheckedChangeAction(
  private val fragment: FileDownloadHistoryFragment,
  private val groupName: String
) : (Boolean) -> Unit {

  override operator fun invoke(checked: Boolean) {
    if (checked) {
      fragment.viewModel.withState(SelectGroupAction(groupName, fragment.viewModel))
    } else {
      fragment.viewModel.withState(ClearGroupSelection(fragment.viewModel, groupName))
    }
  }
}
