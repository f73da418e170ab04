/*
 * Receives a pair of download lists and hands the view model a reducer that writes both lists into
 * its state.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel

/** Dispatches updated download lists to the view model. */
class HistoryUpdateDispatcher(val viewModel: FileDownloadHistoryViewModel) : (Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) -> Unit {
    override fun invoke(lists: Pair<List<DownloadFileInfo>, List<DownloadFileInfo>>) {
        viewModel.setState(HistoryStateUpdate(lists))
    }
}
