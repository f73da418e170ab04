/*
 * Handles a click on a breadcrumb folder: it trims the breadcrumb back to that folder and loads
 * the folder's bookmarks. On success, ApplyBreadcrumbChildren stores the folder, the trimmed path
 * and the results, and errors are discarded.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.bookmark2.BookmarkFolderBreadCrumb
import app.rx.SchedulersProvider
import io.reactivex.rxkotlin.subscribeBy

class OpenBreadcrumbFolderAction(
    private val folder: BookmarkFolderBreadCrumb,
    private val model: BookmarkFolderPickerModel
) : Function1<BookmarkFolderPickerState, Unit> {
    override fun invoke(state: BookmarkFolderPickerState) {
        val breadcrumb = state.breadcrumb.toMutableList()
        // Cut the breadcrumb back to the clicked folder
        val index = breadcrumb.indexOfFirst { it.id == folder.id }
        // For example, [A, B, C] with B clicked gives index 1, subList yields [A], and adding B
        // restores [A, B].
        val newBreadcrumb = breadcrumb
            .subList(0, index)
            .apply {
                add(folder)
            }

        model.apply {
            // The subscription is registered with the model, and results are delivered on the main
            // scheduler.
            addDisposable(
                bookmarkManager.getBookmarkListExcluding(folder.id, excludedFolders)
                    .observeOn(SchedulersProvider.main())
                    .subscribeBy(
                        onError = IgnoreBreadcrumbError,
                        onSuccess = ApplyBreadcrumbChildren(model, folder, newBreadcrumb)
                    )
            )
        }
    }
}
