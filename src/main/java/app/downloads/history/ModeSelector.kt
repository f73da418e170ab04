package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import downloadhistory.toolbar.ToolbarMode

/**
 * A function that selects the mode of the download history
 * screen from [FileDownloadHistoryState].
 */
object ModeSelector : (FileDownloadHistoryState) -> ToolbarMode {
    /**
     * Returns the toolbar mode stored in the state, without changing it.
     */
    override fun invoke(it: FileDownloadHistoryState) = it.mode
}
