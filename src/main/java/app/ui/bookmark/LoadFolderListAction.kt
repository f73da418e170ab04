/*
 * Loads the contents of the picker's current folder, leaving out the given folder ids, and writes
 * the result into state on the main thread. The excluded ids are also stored on the model, so
 * later navigation into subfolders keeps leaving them out.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class LoadFolderListAction(
    private val model: BookmarkFolderPickerModel,
    private val selectedFolderIds: List<String>
) : Function1<BookmarkFolderPickerState, Unit> {
    override fun invoke(state: BookmarkFolderPickerState) {
        // Stored before the load starts, because BreadcrumbAppender reads model.excludedFolders
        // when it opens a subfolder.
        model.excludedFolders = selectedFolderIds

        model
            .bookmarkManager
            .getBookmarkListExcluding(
                state.currentFolderId,
                selectedFolderIds
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            ).let { observable ->
                observable
                    .subscribeBy(
                        IgnoreLoadError,
                        FolderListSubscriber(
                            model
                        )
                    )
            }.also {
                model.addDisposable(it)
            }
    }
}
