/*
 * A callback that passes the item to fileSelected and then switches the toolbar to MultiDeletion,
 * so a multi-select starts from this entry.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import downloadhistory.toolbar.ToolbarMode

class RemoveItemAction(
  private val fragment: FileDownloadHistoryFragment,
  private val item: DownloadFileInfo
) : () -> Unit {

  override operator fun invoke() {
    fragment.viewModel.fileSelected(item)
    fragment.viewModel.setMode(ToolbarMode.MultiDeletion)
  }
}
