/*
 * Opens a child folder in the picker. It extends the current breadcrumb with the clicked folder
 * and loads that folder's contents, leaving out the excluded folders. Then, on the main thread, it
 * sets the new folder id, breadcrumb and list in one state update. The load subscription is handed
 * to the model's disposables.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.bookmark2.BookmarkFolderBreadCrumb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class BreadcrumbAppender(
    private val entity: BookmarkEntity,
    private val model: BookmarkFolderPickerModel
) : Function1<BookmarkFolderPickerState, Unit> {
    override fun invoke(state: BookmarkFolderPickerState) {
        // Works on a copy, so the current state's breadcrumb is not altered, and appends the
        // clicked folder last: for example, [A, B] becomes [A, B, entity].
        state.breadcrumb.toMutableList().also { itms ->
            itms.add(
                BookmarkFolderBreadCrumb(
                    entity.id,
                    entity.name
                )
            )
        }.let { newBreadcrumb ->
            model.addDisposable(
                model.bookmarkManager
                    .getBookmarkListExcluding(entity.id, model.excludedFolders)
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    ).let { observable ->
                        observable.subscribeBy(
                            {
                                // A failed load only prints the trace, so the picker stays on its
                                // old folder and breadcrumb.
                                it.printStackTrace()
                            },
                            { folders ->
                                model.setState(
                                    SetBreadcrumbAndFoldersReducer(
                                        entity.id,
                                        newBreadcrumb,
                                        folders
                                    )
                                )
                            }
                        )
                    }
            )
        }
    }
}
