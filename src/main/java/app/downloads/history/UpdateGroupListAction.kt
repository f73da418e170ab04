/*
 * A success callback for a search that stores the pair's downloading and history lists, together
 * with the keyword, through a SetListsStateUpdate reducer.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel

class UpdateGroupListAction(
  private val viewModel: FileDownloadHistoryViewModel,
  private val groupName: String
) : (Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) -> Unit {

  override operator fun invoke(lists: Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) {
    viewModel.setState(SetListsStateUpdate(groupName, lists))
  }
}
