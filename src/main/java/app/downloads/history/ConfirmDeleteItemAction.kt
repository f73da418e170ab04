/*
 * A callback bound to one download entry that passes it to the view model's fileSelected, but only
 * while the toolbar is in MultiDeletion mode.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import com.airbnb.mvrx.withState
import downloadhistory.toolbar.ToolbarMode

class ConfirmDeleteItemAction(
  private val fragment: FileDownloadHistoryFragment,
  private val item: DownloadFileInfo
) : () -> Unit {

  override operator fun invoke() {
    // withState reads the current state synchronously, so the check uses the mode at the moment of
    // the call; in any other mode nothing happens.
    val mode = withState(fragment.viewModel) { it.mode }
    if (mode == ToolbarMode.MultiDeletion) {
      fragment.viewModel.fileSelected(item)
    }
  }
}
