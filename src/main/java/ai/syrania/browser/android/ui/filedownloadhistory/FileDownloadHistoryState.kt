/*
 * Holds the immutable download history screen state: toolbar mode, search and type filters,
 * downloading and finished lists, and groups marked for deletion.
 */
package ai.syrania.browser.android.ui.filedownloadhistory

import ai.syrania.browser.android.shared.FileType
import app.downloads.history.DownloadFileInfo
import com.airbnb.mvrx.MvRxState
import downloadhistory.toolbar.ToolbarMode

data class FileDownloadHistoryState(
  val isInitializing: Boolean = true,
  val mode: ToolbarMode = ToolbarMode.Default,
  val searchKeyword: String = "",
  val fileType: FileType = FileType.ALL,
  val downloadingList: List<DownloadFileInfo> = listOf(),
  val historyList: List<DownloadFileInfo> = listOf(),
  val groupListToDelete: List<String> = listOf()
) : MvRxState {

  /**
   * Downloading items come first, so distinctBy keeps that copy when an id repeats: downloading
   * [A], history [A', B] gives [A, B].
   */
  val mergedFileList by lazy {
    val mergedList = downloadingList + historyList


    // fileId 기준으로 중복 제거
    return@lazy mergedList.distinctBy { it.fileId }
  }
}
