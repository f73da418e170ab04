package ai.syrania.browser.android.data.db

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryEntity
import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val db = AppDatabase.buildDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun bookmarksKeepTheirFolderAndOrder() {
        val dao = db.bookmarkDao()
        val folder = dao.addFolder("News", BookmarkEntity.ROOT_FOLDER, insertAtFirst = true)
        val first = dao.addBookmark("One", "https://one.example/", folder.id, insertAtFirst = true)
        val second = dao.addBookmark("Two", "https://two.example/", folder.id, insertAtFirst = true)
        val last = dao.addBookmark("Three", "https://three.example/", folder.id, insertAtFirst = false)

        assertEquals(listOf(second.id, first.id, last.id), dao.getBookmarkList(folder.id).map { it.id })
        assertEquals(listOf(folder.id), dao.getFolderList(BookmarkEntity.ROOT_FOLDER).map { it.id })
        assertEquals("Two", dao.getBookmarkByUrl("https://two.example/")?.name)

        // An insert with an id already stored is ignored
        dao.insert(first.copy(name = "Changed"))
        assertEquals("One", dao.getBookmark(first.id)?.name)

        dao.deleteBookmarks(listOf(first.id, second.id))
        assertEquals(listOf(last.id), dao.getBookmarkList(folder.id).map { it.id })
        assertNull(dao.getBookmark(first.id))
    }

    @Test
    fun historiesAreSoftDeletedAndRestored() {
        val dao = db.browsingHistoryDao()
        dao.insertHistory(BrowsingHistoryEntity("https://a.example/", "a", "https://a.example/", "A", Instant.ofEpochMilli(1000)))
        dao.insertHistory(BrowsingHistoryEntity("https://b.example/", "b", "https://b.example/", "B", Instant.ofEpochMilli(2000)))

        val newestFirst = dao.loadHistoriesWithLimit(10).blockingGet()
        assertEquals(listOf("B", "A"), newestFirst.map { it.title })

        dao.softDeleteHistories(listOf(newestFirst[0].id))
        assertEquals(listOf("A"), dao.loadHistoriesWithLimit(10).blockingGet().map { it.title })
        dao.restoreAllSoftDeletedHistories()
        assertEquals(2, dao.loadHistoriesWithLimit(10).blockingGet().size)
    }

    @Test
    fun downloadsAndFiltersAreKept() {
        val downloads = db.fileDownloadHistoryDao()
        downloads.insert(FileDownloadHistoryEntity(fileDownloadId = 7, simpleDateYMD = "2026-12-13", date = "13 Dec",
            pageUrl = "https://a.example/", host = "a.example", mimeType = "image/png", fileDownloadUrl = "https://a.example/x.png",
            fileName = "x.png", externalStorageUrl = "/sdcard/x.png", faviconUrl = "", fileSize = 42)).blockingAwait()
        assertEquals(listOf("x.png"), downloads.getFileDownloadHistory(7).blockingGet().map { it.fileName })

        val filters = db.ixtaLioDao()
        filters.insertFilter(listOf(
            IxtaLioEntity("b", 2, "Second", 10, "https://f.example/b.txt", savedDownloadUrl = null),
            IxtaLioEntity("a", 1, "First", 5, "https://f.example/a.txt", savedDownloadUrl = null)))
        assertEquals(listOf("a", "b"), filters.listFilters().map { it.id })
    }
}
