/*
 * A callback that marks every history entry of one date group for deletion and enters
 * multi-deletion mode.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import com.airbnb.mvrx.withState

class DeleteGroupAction(
  private val fragment: FileDownloadHistoryFragment,
  private val groupName: String
) : () -> Unit {

  override operator fun invoke() {
    // withState hands the current state to SelectGroupAction, which then commits its own change
    // through setState.
    withState(fragment.viewModel, SelectGroupAction(groupName, fragment.viewModel))
  }
}
