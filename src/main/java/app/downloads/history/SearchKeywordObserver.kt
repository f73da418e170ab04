package app.downloads.history

import ai.syrania.browser.android.shared.FileType
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

/**
 * Action to observe searching by keywords in a download history.
 * @param model View model of the [FileDownloadHistoryFragment].
 * @param fileType Passed to the search together with the keyword
 * and kept in the state.
 */
class SearchKeywordObserver(
    private val model: FileDownloadHistoryViewModel,
    private val fileType: FileType
) : (FileDownloadHistoryState) -> Unit {
    /**
     * Searches with the keyword in the state; each result passes through two mappers in order
     * before it is split into downloading and history lists.
     */
    override fun invoke(state: FileDownloadHistoryState) {
        // The subscription is handed to the view model, so it is disposed when the view model is
        // cleared.
        model.addDisposable(
            model.fileDownloadHistoryManager.searchHistory(
                state.searchKeyword,
                fileType
            )
                .map(model::splitByDownloadState)
                .map(model::mapEntityPairs)
                .subscribeBy(
                    ErrorIgnorer,
                    { (downloadingFiles, historyFiles) ->
                        model.dispatch {
                            // A failed search is ignored, so the lists and network type keep their
                            // previous values.
                            copy(
                                fileType = fileType,
                                downloadingList = downloadingFiles,
                                historyList = historyFiles
                            )
                        }
                    }
                )
        )
    }
}
