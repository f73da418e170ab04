package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment

/**
 * Selects every history entry of the group, entering multi-deletion mode.
 */
class DeleteGroupAction(
  private val fragment: FileDownloadHistoryFragment,
  private val groupName: String
) : () -> Unit {

  override operator fun invoke() {
    fragment.viewModel.withState(SelectGroupAction(groupName, fragment.viewModel))
  }
}
