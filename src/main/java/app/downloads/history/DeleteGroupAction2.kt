/*
 * Deletes every history entry in one day group, then reloads all entities and writes fresh
 * downloading and history lists into the view model state. The group's files come from
 * mergedFileList; only their global ids go to the history manager. Once the deletion succeeds,
 * DeletedFilesHandler is given the removed files before the reload starts. NoopErrorHandler
 * swallows any error, which leaves the old lists in place.
 */
package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import io.reactivex.rxkotlin.subscribeBy

/**
 * Action to delete all files in a certain group.
 * @param model View model of the [FileDownloadHistoryFragment].
 * @param simpleDateYMD Day identifier of the group.
 */
class DeleteGroupAction2(
    private val model: FileDownloadHistoryViewModel,
    private val simpleDateYMD: String
) : (FileDownloadHistoryState) -> Unit {
    override fun invoke(state: FileDownloadHistoryState) {
        // A day that no longer appears in mergedFileList gives an empty list, and that empty list
        // still goes to the manager.
        val filesInGroup = state.mergedFileList.filter {
            it.simpleDateYMD == simpleDateYMD
        }
        val fileIdsToDelete = filesInGroup.map {
            it.fileGlobalId
        }
        // The subscription is passed to the model's addDisposable. Because of flatMap, the reload
        // runs only after the delete emits success.
        model.addDisposable(
            model.fileDownloadHistoryManager.deleteHistoryEntries(fileIdsToDelete)
                .doOnSuccess(DeletedFilesHandler(model, filesInGroup, 0))
                .flatMap { model.loadAllEntities() }
                .map(model::splitByDownloadState)
                .map(model::mapEntityPairs)
                .subscribeBy(
                    NoopErrorHandler,
                    { (downloadingFiles, historyFiles) ->
                        model.dispatch {
                            copy(
                                downloadingList = downloadingFiles,
                                historyList = historyFiles
                            )
                        }
                    }
                )
        )
    }
}
