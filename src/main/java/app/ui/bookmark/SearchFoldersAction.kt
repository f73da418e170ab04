/*
 * Creates a folder named by query inside the current folder, running on the io scheduler. It then
 * passes the result through BookmarkTaskLambda and swaps the refreshed list into state on the main
 * thread. Errors anywhere in the chain are ignored, so a failed creation leaves the list as it
 * was.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.lorsanix.BookmarkTaskLambda
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SearchFoldersAction(
    private val model: BookmarkFolderPickerModel,
    private val query: String
) : Function1<BookmarkFolderPickerState, Unit> {
    /**
     * The suppression is needed because BookmarkTaskLambda is cast to a typed RxJava Function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(s: BookmarkFolderPickerState) {
        // createFolder emits a String, which flatMap hands to the transform.
        model
            .bookmarkManager
            .createFolder(
                query,
                s.currentFolderId
            )
            .subscribeOn(
                Schedulers.io()
            ).flatMap(
                // The shared transform is untyped; its picker kind reloads the current folder's list.
                BookmarkTaskLambda(
                    model,
                    s
                ) as Function<String, Single<List<BookmarkEntity>>>
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).let {
                // The result replaces only folderList, through UpdateFoldersAction; the breadcrumb
                // and current folder stay put.
                it
                    .subscribeBy(
                        IgnoreSearchError,
                        UpdateFoldersAction(
                            model
                        )
                    )
            }
    }
}
