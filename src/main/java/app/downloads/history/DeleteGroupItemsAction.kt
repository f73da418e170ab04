/*
 * A callback that records the group name as the file to act on and then switches the toolbar to
 * single-deletion mode.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import downloadhistory.toolbar.ToolbarMode

class DeleteGroupItemsAction(
  private val fragment: FileDownloadHistoryFragment,
  private val groupName: String
) : () -> Unit {

  override operator fun invoke() {
    // The group name goes in through the fileName parameter before the mode changes.
    fragment.viewModel.setFileToBeCopied(fileName = groupName)
    fragment.viewModel.setMode(ToolbarMode.SingleDeletion)
  }
}
