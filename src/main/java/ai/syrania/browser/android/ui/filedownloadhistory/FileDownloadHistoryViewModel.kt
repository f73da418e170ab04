package ai.syrania.browser.android.ui.filedownloadhistory

import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryEntity
import android.app.DownloadManager
import android.net.Uri
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import app.download2.FileDownloadManager
import app.extensions.downloadStatus
import app.extensions.getDownloadProgress
import app.util.ByteFormatter
import app.callbacks.FileDownloadHistoryRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ai.syrania.browser.android.shared.FileType
import app.downloads.history.DeleteSelectedFilesAction
import app.downloads.history.FilterByFileTypeAction
import app.downloads.history.SearchKeywordObserver
import app.downloads.history.DownloadFileInfo
import app.downloads.history.GroupHistoryAction
import org.koin.android.ext.android.inject
import downloadhistory.toolbar.ToolbarMode

class FileDownloadHistoryViewModel(
    initialState: FileDownloadHistoryState,
    val fileDownloadManager: FileDownloadManager,
    val fileDownloadHistoryManager: FileDownloadHistoryRepository,
) : StateViewModel<FileDownloadHistoryState>(initialState) {

    var fileToBeCopiedToExternalStorage: DownloadFileInfo? = null
    var fileNameToBeCopiedToExternalStorage: String? = null

    /**
     * Remembers the file that is to be copied to external storage; calling it without arguments clears both values.
     */
    fun setFileToBeCopied(file: DownloadFileInfo? = null, fileName: String? = null) {
        fileToBeCopiedToExternalStorage = file
        fileNameToBeCopiedToExternalStorage = fileName
    }

    /**
     * Checks if the current mode is one of the deletion modes.
     */
    fun isDeletionMode(): Boolean {
        val mode = withState(this) { it.mode }
        // Both the selection step and its confirmation step count as deletion mode.
        return mode == ToolbarMode.MultiDeletion || mode == ToolbarMode.MultiDeletionConfirm
    }

    /**
     * Loads the download history from the database and updates the state
     * with both files still downloading and completed downloads.
     */
    fun loadHistory() {
        // The disposable is registered so the query is cancelled with the ViewModel.
        loadAllEntities()
                .map(::splitByDownloadState)
                .map(::mapEntityPairs)
                .subscribeBy(
                    onError = {},
                    onSuccess = { (downloading, history) ->
                        setState { copy(isInitializing = false, downloadingList = downloading, historyList = history) }
                    },
                )
            .disposeOnClear()
    }

    /**
     * Fetches all downloaded and downloading entries from the database.
     */
    fun loadAllEntities(): Single<List<FileDownloadHistoryEntity>> =
        fileDownloadHistoryManager.historyDao
            .getAll()
            .subscribeOn(Schedulers.io())

    /**
     * Maps a FileDownloadHistoryEntity to DownloadFileInfo.
     * @param isDownloading Indicates whether the file is still in progress; finished files report 100.
     */
    private fun FileDownloadHistoryEntity.mapToToDownloadFileInfo(isDownloading: Boolean): DownloadFileInfo {
        val fileSize = this.fileSize
        val downloadedSize = ByteFormatter.format(fileSize)
        val downloadProgress = if (isDownloading) {
            // Only in-progress rows ask DownloadManager for progress; finished rows, whether
            // successful or failed, skip the query and report 100.
            fileDownloadManager.downloadManager.getDownloadProgress(this.fileDownloadId).toInt()
        } else {
            100
        }
        return DownloadFileInfo(
            /* fileGlobalId            = */ id,
            /* fileId                  = */ fileDownloadId,
            /* fileFormat              = */ mimeType,
            /* fileName                = */ Uri.decode(fileName ?: "Untitled"),
            /* fileDownloadedSizeHost  = */ "$downloadedSize | $host",
            /* fileDownloadProgress    = */ downloadProgress,
            /* fileSize                = */ fileSize,
            /* simpleDateYMD           = */ simpleDateYMD,
            /* externalStorage         = */ externalStorageUrl,
            /* faviconUrl              = */ faviconUrl,
            /* isShowDelete            = */ false,
        )
    }

    /**
     * Splits all downloads into those still in progress and those that are finished (successful or failed).
     */
    fun splitByDownloadState(list: List<FileDownloadHistoryEntity>): Pair<List<FileDownloadHistoryEntity>, List<FileDownloadHistoryEntity>> {
        val downloadingList = list.filter {
            // Any state other than successful or failed, including pending and paused, counts as
            // still downloading.
            val state = fileDownloadManager.downloadManager.downloadStatus(it.fileDownloadId)
            state != DownloadManager.STATUS_SUCCESSFUL && state != DownloadManager.STATUS_FAILED
        }
        // Entities still downloading are removed by equality, so the finished list keeps the rest;
        // reversed() flips the order returned by getAll(), e.g. rows A, B, C finished become C, B,
        // A.
        val finishedList = (list - downloadingList).reversed()
        return downloadingList to finishedList
    }

    /**
     * Converts entity pairs to UI-friendly DownloadFileInfo lists.
     */
    fun mapEntityPairs(pair: Pair<List<FileDownloadHistoryEntity>, List<FileDownloadHistoryEntity>>): Pair<List<DownloadFileInfo>, List<DownloadFileInfo>> =
        pair.first.map { it.mapToToDownloadFileInfo(isDownloading = true) } to pair.second.map { it.mapToToDownloadFileInfo(isDownloading = false) }

    //region User action: Deletion
    /**
     * Removes the given entries from the download history.
     */
    fun deleteFiles(deletableFiles: List<DownloadFileInfo>) {
        fileDownloadHistoryManager.historyDao.deleteHistoriesById(deletableFiles.map { it.fileGlobalId })
            .subscribe()
            .disposeOnClear()
    }


    /**
     * Deletes every entry marked for deletion, then reloads both lists.
     */
    fun deleteSelected() = withState(DeleteSelectedFilesAction(this))

    /**
     * Searches the history for [keyword] within the file type held in state.
     */
    fun searchHistory(keyword: String) = withState(FilterByFileTypeAction(this, keyword))

    /**
     * Keeps [fileType] and searches the history again with the current keyword.
     */
    fun onFileTypeSelected(fileType: FileType) = withState(SearchKeywordObserver(this, fileType))

    fun setMode(mode: ToolbarMode) {
        setState { copy(mode = mode) }
    }
    //endregion

    //region User action: selection
    /**
     * Toggles the selection of a file in the downloading list or, if it is not there, in the history list.
     */
    fun fileSelected(fileInfo: DownloadFileInfo) {
        withState { state ->
            // Check if the selected file is found in the downloading list
            val itemIndex = state.downloadingList.indexOfFirst { it.fileGlobalId == fileInfo.fileGlobalId }

            // If the file is not in the downloading list, check in the history list
            if (itemIndex == -1) {
                // Assumes the file is in one of the two lists; if it is in neither, index is -1
                // and the list access below throws.
                val index = state.historyList.indexOfFirst { it.fileGlobalId == fileInfo.fileGlobalId }
                val newSelectedGroups = state.groupListToDelete.toMutableList()
                val updatedHistory = state.historyList.toMutableList()
                val isSelected = !updatedHistory[index].isShowDelete
                updatedHistory[index] = updatedHistory[index].copy(isShowDelete = isSelected)

                if (isSelected) {
                    // Find the group for the current file clicked
                    val group = updatedHistory.filter { it.simpleDateYMD == fileInfo.simpleDateYMD }

                    // If the full group is selected, add the file's group to the groups to delete
                    if (group.all { it.isShowDelete }) {
                        newSelectedGroups.add(fileInfo.simpleDateYMD)
                    }
                    setState { copy(historyList = updatedHistory, groupListToDelete = newSelectedGroups) }
                } else {
                    // Remove the group from the groups to delete if a file in that group is deselected
                    newSelectedGroups.removeAll { it == fileInfo.simpleDateYMD }
                    setState { copy(historyList = updatedHistory, groupListToDelete = newSelectedGroups) }
                }
            } else {
                // If the file is in the downloading list, toggle its selection status
                val updatedList = state.downloadingList.toMutableList()
                val isSelected = !updatedList[itemIndex].isShowDelete
                updatedList[itemIndex] = updatedList[itemIndex].copy(isShowDelete = isSelected)
                // Downloading items are toggled without touching groupListToDelete, since groups
                // are tracked only for history entries.
                setState { copy(downloadingList = updatedList) }
            }
        }
    }

    /**
     * Marks every entry and every date group for deletion.
     */
    fun selectAll() = withState(GroupHistoryAction(this))

    /**
     * Clears the current selection state.
     */
    fun clearSelection() {
        withState { state ->
            // Clear selection in both the downloading and the history list
            val clearedDownloadingList = state.downloadingList.map { it.copy(isShowDelete = false) }
            // Clearing also resets groupListToDelete so no group stays marked after the items are
            // deselected.
            val clearedHistoryList = state.historyList.map { it.copy(isShowDelete = false) }
            setState {
                copy(
                    downloadingList = clearedDownloadingList,
                    historyList = clearedHistoryList,
                    groupListToDelete = emptyList(),
                )
            }
        }
    }
    //endregion

    companion object : MvRxViewModelFactory<FileDownloadHistoryViewModel, FileDownloadHistoryState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: FileDownloadHistoryState): FileDownloadHistoryViewModel {
            // Dependencies are resolved lazily from the hosting activity's Koin scope when the
            // ViewModel is built.
            val fileDownloadManager: FileDownloadManager by viewModelContext.activity.inject()
            val fileDownloadHistoryManager: FileDownloadHistoryRepository by viewModelContext.activity.inject()
            return FileDownloadHistoryViewModel(
                initialState = state,
                fileDownloadManager = fileDownloadManager,
                fileDownloadHistoryManager = fileDownloadHistoryManager,
            )
        }
    }
}
