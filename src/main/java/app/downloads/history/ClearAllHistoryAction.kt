/*
 * A no-argument callback that asks the fragment's view model to load the history again.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment

class ClearAllHistoryAction(
  private val fragment: FileDownloadHistoryFragment
) : () -> Unit {

  override operator fun invoke() {
    fragment.viewModel.loadHistory()
  }
}
