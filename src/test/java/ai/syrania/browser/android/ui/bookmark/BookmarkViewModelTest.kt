package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity.Companion.ROOT_FOLDER
import ai.syrania.browser.android.data.db.AppDatabase
import app.bookmark2.BookmarkRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookmarkViewModelTest {

    private val db = AppDatabase.buildDatabase(RuntimeEnvironment.getApplication())
    private val dao = db.bookmarkDao()
    private val repository = BookmarkRepository(dao)

    @After
    fun close() = db.close()

    @Test
    fun movingIntoAFolderKeepsTheOtherBookmarks() {
        val target = dao.addFolder("Target", ROOT_FOLDER, insertAtFirst = true)
        val moved = dao.addBookmark("Moved", "https://moved.example/", ROOT_FOLDER, insertAtFirst = true)
        val kept = dao.addBookmark("Kept", "https://kept.example/", ROOT_FOLDER, insertAtFirst = true)
        val viewModel = BookmarkViewModel(
            BookmarkViewState(bookmarkList = dao.getBookmarkList(ROOT_FOLDER), selectedBookmarkIds = setOf(moved.id)),
            repository
        )

        viewModel.onFolderSelected(target.id)

        val deadline = System.currentTimeMillis() + 5_000
        while (dao.getBookmark(moved.id)?.parentId != target.id && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf(moved.id), dao.getBookmarkList(target.id).map { it.id })
        // The app's default bookmarks may sit in the root too; only these three are checked.
        val rootIds = dao.getBookmarkList(ROOT_FOLDER).map { it.id }
        assertEquals(listOf(true, true, false), listOf(target.id, kept.id, moved.id).map { it in rootIds })
    }

    @Test
    fun removingAFolderTakesWhatIsInsideAndUndoPutsItBack() {
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        val inside = dao.addBookmark("Inside", "https://inside.example/", folder.id, insertAtFirst = true)
        val viewModel = BookmarkViewModel(BookmarkViewState(), repository)

        val removed = viewModel.updateBookmarkStatusAndSync(folder.id).toList().blockingGet()

        assertEquals(listOf(folder.id, inside.id), removed.map { it.id })
        assertNull(dao.getBookmark(inside.id))
        removed.forEach { viewModel.updateBookmarkStatusAndSync(it).blockingLast() }
        assertEquals(listOf(inside.id), dao.getBookmarkList(folder.id).map { it.id })
    }
}
