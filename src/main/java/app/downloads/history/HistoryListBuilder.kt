/*
 * Fills an Epoxy controller with the rows of the download history screen from one state snapshot.
 * While initializing it adds only a spinner. Otherwise it adds a header and progress rows for
 * running downloads, then a header and item rows for each day of finished files, or a notice when
 * both lists are empty. Deletion mode, read from the fragment's view model for each row, switches
 * day headers from delete buttons to checkboxes and hides per-item delete buttons. Click handlers
 * are action objects bound to the fragment and the row's file or date.
 */
package app.downloads.history

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import app.download.KeyListenerPair
import app.ui.list.ContentDeleteActionListItemViewModel
import app.ui.list.FileDownloadProgressListItemViewModel
import app.ui.list.ListSpinnerViewModel
import app.ui.list.NoticeViewModel
import app.ui.list.TextDeleteActionListItemViewModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState
import downloadhistory.toolbar.ToolbarMode

/**
 * A builder for building a list of download history UI objects within an epoxy controller.
 * @property fragment An instance of the file download history fragment.
 */
class HistoryListBuilder(private val fragment: FileDownloadHistoryFragment) :
    (EpoxyController, FileDownloadHistoryState) -> Unit {
    /**
     * Builds the list of UI objects within the epoxy controller.
     * @param controller The epoxy controller to build the list within.
     * @param state The current state of the file download history screen.
     */
    override fun invoke(controller: EpoxyController, state: FileDownloadHistoryState) {
        // Nothing else is added during initialization, so the spinner is the only row.
        if (state.isInitializing) {
            controller.add(ListSpinnerViewModel().apply {
                setIdText("loader-uninit")
            })
        } else {
            if (state.downloadingList.isNotEmpty()) {
                // The downloading header is neither deletable nor given a delete callback, so only
                // the rows below it offer deletion.
                controller.add(TextDeleteActionListItemViewModel().apply {
                    setIdText("downloading-group")
                    setIsDeletable(false)
                    setTitleRes(R.string.download_downloadingTitle)
                    setOnClickDeleteButton(null)
                })
                state.downloadingList.forEach {
                    controller.add(FileDownloadProgressListItemViewModel().apply {
                        // Keying each row by the global file id lets Epoxy match it to the same
                        // row across rebuilds.
                        key(it.fileGlobalId.toString())
                        fileDownloadId(it.fileId)
                        title(it.fileName)
                        description(it.fileDownloadedSizeHost)
                        progress(it.fileDownloadProgress)
                        // In deletion mode the row's delete button is hidden. Running downloads
                        // are never shown as checked.
                        hideDeleteButton(fragment.viewModel.isDeletionMode())
                        checked(false)
                        keyedOnClick(
                            KeyListenerPair.KeyListenerPair(
                                it.fileGlobalId.toString(),
                                ConfirmDeleteItemAction(
                                    fragment,
                                    it
                                )
                            )
                        )
                        onClickDeleteButton(SingleDeleteItemAction(fragment, it))
                        onCompleteDownload(ClearAllHistoryAction(fragment))
                        clearOnLongClick(null)
                    })
                }
            }
            // If historyList is empty while downloads are running, neither this branch nor the
            // notice branch adds anything, so only the downloading rows appear.
            if (state.historyList.isNotEmpty()) {
                // groupBy keeps the order in which dates first appear, so headers follow
                // historyList. For example, dates A, B, A give A=[1,3] then B=[2].
                val map = state.historyList.groupBy { it.simpleDateYMD }
                map.keys.forEach { date ->
                    controller.add(TextDeleteActionListItemViewModel().apply {
                        setIdText(date)
                        setIsDeletable(!fragment.viewModel.isDeletionMode())
                        setIsCheckable(fragment.viewModel.isDeletionMode())
                        // The checkbox reads groupListToDelete through withState on the view model
                        // instead of the passed state. It is ticked only in deletion mode when the
                        // date is listed.
                        setChecked(fragment.viewModel.isDeletionMode() && withState(fragment.viewModel) { it.groupListToDelete.contains(date) })
                        setTitle(fragment.settingsStore.value.localizeDate(date))
                        setOnLongClick(DeleteGroupAction(fragment, date))
                        // Outside deletion mode the check listener is set to null, so the header
                        // checkbox has no handler.
                        if (fragment.viewModel.isDeletionMode()) {
                            setOnCheckedChange(OnCheckedChangeAction(fragment, date))
                        } else {
                            setOnCheckedChange(null)
                        }
                        setOnClickDeleteButton(DeleteGroupItemsAction(fragment, date))
                    })
                    // The empty-list fallback is never used, because each key comes from this same
                    // map.
                    val groupItems = map[date] ?: emptyList()
                    groupItems.forEach { item ->
                        controller.add(ContentDeleteActionListItemViewModel().apply {
                            setIdString(item.fileGlobalId.toString())
                            setTitle(item.fileName)
                            setDescription(item.fileDownloadedSizeHost)
                            setFaviconGlideHelper(fragment.downloadStore.value.loader)
                            setFaviconUrl(item.faviconUrl)
                            setHideDeleteButton(fragment.viewModel.isDeletionMode())
                            // The item's check mark mirrors isShowDelete, the flag that
                            // ClearGroupSelection resets to false for a whole day.
                            setChecked(item.isShowDelete)
                            setKeyedOnClick(KeyListenerPair.KeyListenerPair(item.fileGlobalId.toString(),
                                OpenFileAction(fragment, item)))
                            setOnClickDeleteButton(SingleDeleteHistoryItemAction(fragment, item))
                            setOnLongClick(RemoveItemAction(fragment, item))
                        })
                    }
                }
            } else if (state.historyList.isEmpty() && state.downloadingList.isEmpty()) {
                // Search mode shows the no-result text and any other mode shows the empty-history
                // text. Both notices use the same key.
                if (state.mode == ToolbarMode.Search) {
                    val notice = NoticeViewModel().apply {
                        setKey("empty-download-history-notice-view")
                        setTextRes(R.string.general_noSearchResult)
                    }
                    controller.add(notice)
                } else {
                    val notice = NoticeViewModel().apply {
                        setKey("empty-download-history-notice-view")
                        setTextRes(R.string.download_empty)
                    }
                    controller.add(notice)
                }
            }
        }
    }
}
