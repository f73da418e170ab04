/*
 * Handles going up one level: it pops the current folder from the breadcrumb, loads the parent's
 * bookmarks excluding the model's excludedFolders, and passes the shortened path to
 * SetBreadcrumbAndFoldersAction.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.rx.SchedulersProvider
import io.reactivex.rxkotlin.subscribeBy

class OpenParentFolderAction(private val model: BookmarkFolderPickerModel) : Function1<BookmarkFolderPickerState, Unit> {
    override fun invoke(state: BookmarkFolderPickerState) {
        // Drop the current folder so the last remaining entry is its parent
        val breadcrumb = state.breadcrumb.toMutableList().apply {
            // The breadcrumb must not be empty, because removeAt(-1) would throw.
            removeAt(size - 1)
        }
        // With [A, B] the parent is A, while [A] leaves an empty list, so "ROOT_FOLDER" is used.
        val parent = breadcrumb.lastOrNull()?.id ?: "ROOT_FOLDER"

        model.apply {
            addDisposable(
                bookmarkManager.getBookmarkListExcluding(parent, excludedFolders)
                    .observeOn(SchedulersProvider.main())
                    .subscribeBy(
                        onError = IgnoreErrorHandler,
                        onSuccess = SetBreadcrumbAndFoldersAction(
                            model = model,
                            currentFolderId = parent,
                            breadcrumb = breadcrumb
                        )
                    )
            )
        }
    }
}
