/*
 * Gives access to bookmark data on top of BookmarkDao and keeps the folder-navigation breadcrumbs.
 * Most operations wrap a task object in an Rx Single or Completable that subscribes on the io
 * scheduler. Follow-up handlers (BookmarkEventHandler, BookmarkRefreshTask) are chained on, and
 * each gets an integer case selector. A few members call the DAO directly on the caller's thread.
 * The breadcrumb stack is shared mutable state with no synchronization, so it should be used from
 * one thread.
 */
package app.bookmark2

import ai.syrania.browser.android.data.bookmark.BookmarkDao
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.services.apiservice.apis.ApiTask

import app.ui.list.ViewModelTransform

import io.reactivex.Completable
import io.reactivex.Single

import io.reactivex.schedulers.Schedulers

import io.reactivex.subjects.PublishSubject

import java.util.Stack

class BookmarkRepository(val dao: BookmarkDao) {
    /**
     * Starts with ROOT. The pop methods never go below one entry, so ROOT stays at the bottom
     * unless the public stack is changed directly.
     */
    val breadCrumbStack = Stack<BookmarkFolderBreadCrumb>().apply {
        push(BookmarkFolderBreadCrumb.ROOT)
    }
    /**
     * A PublishSubject delivers only to observers subscribed at the time of emission, so late
     * subscribers miss earlier updates.
     */
    val bookmarkUpdated = PublishSubject.create<Unit>()

    fun fetchFolderTitle(folderId: String): Single<String> {
        return Single.fromCallable(BookmarkQueryTask<String>(this,
            folderId, 3))
            .subscribeOn(Schedulers.io())
    }

    /**
     * The refresh runs only after the batch completes without error.
     */
    fun replaceAllBookmarks(bookmarkEntityList: List<BookmarkEntity>): Completable {
        return Completable
            .fromCallable(
                BookmarkBatchTask<Unit>(this, bookmarkEntityList, 0)
            )
            .subscribeOn(Schedulers.io())
            .doOnComplete(BookmarkRefreshTask(this, 1))
    }

    @Suppress("UNCHECKED_CAST") // the Java transform is untyped; its case 1 returns the filtered list
    fun getBookmarkListExcluding(parentId: String, excludedFolderList: List<String>): Single<List<BookmarkEntity>> {
        return Single.fromCallable(BookmarkQueryTask<List<BookmarkEntity>>(this,
            parentId, 0))
            .subscribeOn(Schedulers.io())
            .map(ViewModelTransform(excludedFolderList)) as Single<List<BookmarkEntity>>
    }

    /**
     * doOnSuccess comes before onErrorReturnItem, so the event handler runs only for a real
     * result. Errors become the fallback item, and subscribers never get onError.
     */
    fun createFolder(name: String, parentId: String, isRoot: Boolean = false): Single<String> {
        return Single.fromCallable(AddFolderTask(this,
            parentId, name, isRoot))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(BookmarkEventHandler(this, 6))
            .onErrorReturnItem("")
    }

    /**
     * The fallback matters only if the public stack has been emptied from outside.
     */
    fun currentFolder(): BookmarkFolderBreadCrumb {
        return if(breadCrumbStack.isEmpty()) {
            BookmarkFolderBreadCrumb.ROOT
        }
        else {
            breadCrumbStack.peek()
        }
    }

    /**
     * Runs the reorder path of BookmarkCallable off the main thread and then triggers a refresh.
     */
    fun reorderBookmarks(parentId: String, reorderedBookmarks: List<BookmarkEntity>): Completable {
        return Completable
            .fromCallable(BookmarkCallable(
                reorderedBookmarks, this, parentId))
            .subscribeOn(Schedulers.io())
            .doOnComplete(BookmarkRefreshTask(this, 0))
    }

    /**
     * Removes the bookmark with this id, with everything under it when it is a folder, and emits
     * the removed entries (empty when the id is unknown) so that they can be restored.
     */
    fun get(id: String): Single<List<BookmarkEntity>> {
        return Single.fromCallable(BookmarkQueryTask<List<BookmarkEntity>>(this,
            id, 4))
            .subscribeOn(Schedulers.io())
            .map(BookmarkEventHandler(this, 4))
    }

    /**
     * Walks the tree depth-first in pre-order, on the calling thread, with one DAO query per
     * folder. Example: folder F holding bookmark B and folder G, which holds C, gives [F, B, G,
     * C]. Siblings follow the DAO's list order.
     */
    fun flattenBookmarks(bookmark: BookmarkEntity): List<BookmarkEntity> {
        val list = mutableListOf<BookmarkEntity>()
        bookmark.let { bookmarkItem ->
            list.add(bookmarkItem)
            val bookmarks: List<BookmarkEntity> =
                if (bookmarkItem.type == BookmarkType.Folder) {
                    dao.getBookmarkList(bookmarkItem.id)
                } else {
                    listOf()
                }
            bookmarks.forEach {
                list.addAll(flattenBookmarks(it))
            }
        }
        return list
    }

    /**
     * Synchronous DAO read on the caller's thread.
     */
    fun getAllBookmarks(): List<BookmarkEntity> {
        return dao.getAllBookmarkList()
    }

    /**
     * Saves the changed fields of an existing bookmark (e.g. a new parent when moving it).
     */
    fun updateBookmark(bookmark: BookmarkEntity): Single<Boolean> {
        // subscribeOn affects the source wherever it appears, so the task and the map both run on
        // io. Any error becomes false.
        return Single.fromCallable(BookmarkSaveTask<Boolean>(this, bookmark, 0))
            .map(BookmarkEventHandler(this, 1))
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(false)
    }

    /**
     * Inserts the given entries again (undo of a removal) or for the first time (import).
     */
    fun restoreBookmarks(bookmarkList: List<BookmarkEntity>): Single<Boolean> {
        // There is no error fallback here, so failures reach the subscriber as onError.
        return Single.fromCallable(BookmarkBatchTask<Boolean>(this, bookmarkList, 1))
            .subscribeOn(Schedulers.io())
            .map(BookmarkEventHandler(this, 2))
    }

    /**
     * There is no subscribeOn, so the save and the map run on the subscribing thread.
     */
    fun exportBookmark(bookmark: BookmarkEntity): Single<String> {
        return Single.fromCallable(BookmarkSaveTask<String>(this, bookmark, 1))
                .map(BookmarkEventHandler(this, 3))
    }

    @Suppress("UNCHECKED_CAST") // the Java task is untyped; its case 1 emits the list
    fun fetchBookmarkList(id: String): Single<List<BookmarkEntity>> {
        // ApiTask acts as the SingleOnSubscribe, so it decides when to emit or fail.
        return Single.create(ApiTask(this, id)).subscribeOn(Schedulers.io()) as Single<List<BookmarkEntity>>
    }

    fun pushBreadCrumb(bookmark: BookmarkEntity) {
        breadCrumbStack.push(
                BookmarkFolderBreadCrumb(bookmark.id, bookmark.name)
        )
    }

    fun addBookmark(name: String, url: String,
                    parentId: String, isRoot: Boolean): Single<String> {
        return Single.fromCallable(AddBookmarkTask(this, parentId,
            name, url, isRoot))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(BookmarkEventHandler(this, 0))
            .onErrorReturnItem("INVALID_BOOKMARK")
    }

    /**
     * Returns a copy from bottom to top, so index 0 is ROOT and the current folder is last.
     */
    fun getBreadCrumbs(): MutableList<BookmarkFolderBreadCrumb> {
        return breadCrumbStack.toMutableList()
    }

    /**
     * Returns null instead of popping the last remaining entry.
     */
    fun popBreadCrumb(): BookmarkFolderBreadCrumb? {
        return if(breadCrumbStack.size > 1) breadCrumbStack.pop() else null
    }

    /**
     * Pops until folderId is on top. If the id is not on the stack, it pops down to the bottom
     * entry.
     */
    fun popBreadCrumbsTo(folderId: String) {
        while (breadCrumbStack.size > 1 && breadCrumbStack.peek().id != folderId) {
            breadCrumbStack.pop()
        }
    }

    fun getBookmarkList(parentId: String): Single<List<BookmarkEntity>> {
        val list = BookmarkQueryTask<List<BookmarkEntity>>(this, parentId, 1)
        return Single.fromCallable(list)
            .subscribeOn(Schedulers.io())
    }
}
