/*
 * Runs one of five background jobs as a Callable: saving a thumbnail, updating a history title,
 * reordering bookmarks, saving a WebView state or saving the tab list. Each constructor fills only
 * the fields for its own job and leaves the others at their defaults. call() then picks the job by
 * testing those fields in a fixed order. BookmarkRepository.reorderBookmarks wraps the reorder
 * variant in Completable.fromCallable, so it runs on the io scheduler. Whatever the job, the
 * result is Unit.
 */
package app.bookmark2

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.services.browsertab.persistence.BrowserTabJsonData
import ai.syrania.browser.android.services.browsertab.persistence.BrowserTabJsonRootData

import android.graphics.Bitmap
import android.os.Bundle

import app.history.BrowsingHistoryRepository
import app.tabs.BrowserTabSavedData
import app.tabs.BrowserTabStore
import app.tabs.WebViewDataDirectory
import app.thumbnails.ThumbnailFiles
import app.util.FileUtils
import app.util.Murmur3Hasher

import logging.AppLog

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

/**
 * Only one job's fields are set per instance, and call() reads them without synchronization, so an
 * instance is meant to be built and then called once.
 */
class BookmarkCallable : Callable<Any?> {

    // thumbnail save
    private var thumbnailFiles: ThumbnailFiles? = null
    /**
     * Stays as set by the thumbnail constructor; call() turns a null into an empty id before use.
     */
    private var id: String? = ""
    private var thumbnail: Bitmap? = null

    // history title update
    private var browsingHistoryRepository: BrowsingHistoryRepository? = null
    private var url: String? = ""
    private var title: String? = ""

    // bookmark reorder
    private var bookmarkList: List<BookmarkEntity>? = null
    /**
     * Folder whose stored children are merged with the reordered entries.
     */
    private var parentId: String = ""
    private var bookmarkRepository: BookmarkRepository? = null

    // web view state save
    private var webViewDataDirectory: WebViewDataDirectory? = null
    private var tabId = ""
    private var webViewState: Bundle? = null

    // tabs data save
    private var tabsData: List<BrowserTabSavedData>? = null
    /**
     * May be null; it is written into the JSON root as given.
     */
    private var activeTabId: String? = null
    private var browserTabStore: BrowserTabStore? = null

    /**
     * Sets the bookmark list, and that list is the first field call() tests.
     */
    constructor(reorderedBookmarks: List<BookmarkEntity>,
                bookmarkRepository: BookmarkRepository,
                parentId: String) {
        this.bookmarkList = reorderedBookmarks
        this.bookmarkRepository = bookmarkRepository
        this.parentId = parentId
    }

    /**
     * Leaves bookmarkList null, so call() reaches the tab-store branch.
     */
    constructor(tabsData: List<BrowserTabSavedData>,
                activeTabId: String?,
                browserTabStore: BrowserTabStore) {
        this.tabsData = tabsData
        this.activeTabId = activeTabId
        this.browserTabStore = browserTabStore
    }

    /**
     * Runs the state save only when neither the bookmark list nor the tab store is set, which
     * holds for this constructor.
     */
    constructor(webViewDataDirectory: WebViewDataDirectory, tabId: String,
                webViewState: Bundle) {
        this.webViewDataDirectory = webViewDataDirectory
        this.tabId = tabId
        this.webViewState = webViewState
    }

    /**
     * Reached in call() only when the three earlier checks fail, which is the case for this
     * constructor.
     */
    constructor(browsingHistoryRepository: BrowsingHistoryRepository,
                url: String, title: String) {
        this.browsingHistoryRepository = browsingHistoryRepository
        this.url = url
        this.title = title
    }

    /**
     * Sets none of the fields call() tests, so this job runs through the final else branch.
     */
    constructor(thumbnailFiles: ThumbnailFiles,
                id: String, thumbnail: Bitmap) {
        this.thumbnailFiles = thumbnailFiles
        this.id = id
        this.thumbnail = thumbnail
    }


    /**
     * The checks run in order: bookmarkList, browserTabStore, webViewState,
     * browsingHistoryRepository. The first non-null field wins, and anything else falls through to
     * the thumbnail save. Exceptions from the reorder and tab-save branches are not caught here
     * and surface as errors of the wrapping Rx source.
     */
    override fun call(): Any? {
        if (bookmarkList != null) {
            reorderBookMarkList(bookmarkList ?: listOf(), bookmarkRepository, parentId)
        } else if (browserTabStore != null) {
            browserTabStore?.let { saveTabsData(tabsData ?: listOf(), activeTabId, it) }
        } else if (webViewState != null) {
          webViewState?.let { saveTabStateInternal(webViewDataDirectory, tabId, it) }
        } else if (browsingHistoryRepository != null) {
          updateHistoryTitle(browsingHistoryRepository, url, title)
        } else {
            trySaveThumbnailAsync(thumbnailFiles, id ?: "", thumbnail)
        }
        return Unit
    }

    /**
     * Writes the bitmap as WEBP at quality 60. use() closes the stream after the flush, even if
     * compress throws. Any exception is printed and swallowed, so the caller still completes
     * normally.
     */
    private fun trySaveThumbnailAsync(thumbnailFiles: ThumbnailFiles?, id: String, thumbnail: Bitmap?) {
        try {
            val file = thumbnailFiles?.getThumbnailFile(id)
            val fileOutputStream = FileOutputStream(file)

            fileOutputStream.use {
                thumbnail?.compress(Bitmap.CompressFormat.WEBP, 60, it)
                it.flush()
            }

            AppLog.log("trySaveThumbnailAsync: finished: $id")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * History rows are matched by the Murmur3 hash of the URL, not by the URL itself. When the
     * repository is missing the count defaults to 0, so the log reads false.
     */
    private fun updateHistoryTitle(browsingHistoryRepository: BrowsingHistoryRepository?, url: String?, title: String?) {
        val urlHash = Murmur3Hasher.hashString(url ?: "")

        val result = browsingHistoryRepository?.dao()?.updateHistoryForToday(urlHash, title ?: "") ?: 0
        AppLog.log("history title updated: ${(result > 0)}")
    }

    /**
     * Example: stored times A=1, B=3, C=2, new order [C, A, B]. The descending times are [3, 2,
     * 1], which gives C=3, A=2 and B=1.
     */
    private fun reorderBookMarkList(reorderedBookmarks: List<BookmarkEntity>,
                                    bookmarkRepository: BookmarkRepository?,
                                    parentId: String) {
        // the existing times, newest first, are handed out in the new order
        val times = reorderedBookmarks.map { it.orderedTime }.sortedWith(OrderedTimeDescComparator())
        val newOrderdBookmarks = reorderedBookmarks.mapIndexed { index, bookmarkEntity ->
            bookmarkEntity.copy(orderedTime = times[index])
        }

        // Loads the folder's current children so that entries not passed in keep their stored
        // times.
        val currentList = bookmarkRepository?.dao
            ?.getBookmarkList(parentId) ?: listOf()

        // The reordered copies come first, so distinctBy keeps them instead of the stale rows with
        // the same id.
        val newList = newOrderdBookmarks + currentList

        // Sorts by orderedTime, largest first, so the DAO gets the whole folder in its new display
        // order.
        val list = newList.distinctBy { it.id }
                          .sortedWith(BookmarkOrderComparator())
        bookmarkRepository?.dao?.reorderBookmarks(list)
    }

    /**
     * Converts each saved tab into its JSON record and keeps the list order. It then wraps the
     * records with the active tab id and overwrites the tabs file with the serialized text.
     */
    private fun saveTabsData(tabsData: List<BrowserTabSavedData>, activeTabId: String?, browserTabStore: BrowserTabStore) {
        val data = tabsData.map {
            BrowserTabJsonData(
                it.tabId,
                it.parentId,
                it.url,
                it.title,
                it.isDesktopMode
            )
        }

        val newData = BrowserTabJsonRootData(activeTabId, data)
        val jsonText = browserTabStore.rootAdapter.value.toJson(newData)
        FileUtils.writeText(browserTabStore.tabsFile.value, jsonText)
    }

    /**
     * Stores each tab's Bundle in its own file named after the tab id. Write failures are printed
     * and ignored.
     */
    private fun saveTabStateInternal
      (
      webViewDataDirectory: WebViewDataDirectory?,
      tabId: String,
      webViewState: Bundle
    ) {
        try {
            val file = File(webViewDataDirectory?.directory, tabId)
            FileUtils.writeBundle(file, webViewState)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
