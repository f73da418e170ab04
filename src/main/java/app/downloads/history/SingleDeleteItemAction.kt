/*
 * A callback that sets the item as the file to act on, then switches the toolbar to
 * SingleDeletion, so the item is stored before the mode changes.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import downloadhistory.toolbar.ToolbarMode

class SingleDeleteItemAction(
  private val fragment: FileDownloadHistoryFragment,
  private val item: DownloadFileInfo
) : () -> Unit {

  override operator fun invoke() {
    fragment.viewModel.setFileToBeCopied(item)
    fragment.viewModel.setMode(ToolbarMode.SingleDeletion)
  }
}
