package app.downloads.history

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import downloadhistory.toolbar.ToolbarMode

/**
 * Action to clear the selection of the items in a group
 * and to remove the group from the groups to delete.
 * @param model View model of the [FileDownloadHistoryFragment].
 * @param simpleDateYMD Day identifier of the group.
 */
class ClearGroupSelection(
    private val model: FileDownloadHistoryViewModel,
    private val simpleDateYMD: String
) : (FileDownloadHistoryState) -> Unit {
    /**
     * Unselects every item of the given day and drops that day from the groups to delete, keeping
     * multi-deletion mode.
     */
    override fun invoke(state: FileDownloadHistoryState) {
        val historyList = state.historyList.map {
            if (it.simpleDateYMD == simpleDateYMD) {
                it.copy(isShowDelete = false)
            } else {
                // Items of other days keep their own selection; this copy leaves them unchanged.
                it.copy(isShowDelete = it.isShowDelete)
            }
        }
        val groupsToDelete = state.groupListToDelete.toMutableList().apply {
            // removeAll drops every copy of the day, so a duplicated entry is removed as well.
            removeAll { it == simpleDateYMD }
        }
        model.dispatch {
            copy(
                mode = ToolbarMode.MultiDeletion,
                historyList = historyList,
                groupListToDelete = groupsToDelete
            )
        }
    }
}
