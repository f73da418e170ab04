package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.R
import ai.syrania.browser.android.data.bookmark.BookmarkDao
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.bookmarkimportcomplete.ElleTecCompleteFragment
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import ai.syrania.browser.android.data.bookmark.BookmarkEntity.Companion.ROOT_FOLDER
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.content.pm.ShortcutManager
import app.bookmark.click.BookmarkMode
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkResource
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDialogFragment
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ai.syrania.browser.android.widgets.TextInput
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import com.airbnb.mvrx.withState
import app.browser.menu.OpenMenuButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class BookmarkJobsTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private val dao get() = KoinContextHandler.get().get<BookmarkDao>()
    private val api get() = (RuntimeEnvironment.getApplication() as TestSyraniaApp).server.data

    /** Page menu → bookmark list; a folder opens with its breadcrumb, a bookmark opens in the tab. */
    @Test
    fun listOpensFolderAndBookmark() {
        start()
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        dao.addBookmark("Inside", "https://inside.example/", folder.id, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)
        val list = shown() as BookmarkFragment
        tap(list.requireView(), "Folder")
        waitFor({ texts(list.requireView()) }) { texts(list.requireView()).containsAll(listOf("Folder", "Inside")) }
        tap(list.requireView(), "Inside")
        val tab = shown() as BrowserTabFragment
        assertEquals("https://inside.example/", tab.viewModel.getUrl())
    }

    /**
     * The page menu's bookmark button removes the bookmarked current page, then adds it again. The
     * page's bookmark is looked up off the main thread a moment after it loads, so the test acts
     * once the menu shows that answer (Delete), and ends on the added bookmark's snackbar.
     */
    @Test
    fun bookmarkButtonAddsAndRemovesThePage() {
        start()
        dao.addBookmark("Page", "https://page.example/", ROOT_FOLDER, insertAtFirst = true)
        (shown() as BrowserTabFragment).viewModel.loadUrl("https://page.example/", true)
        idle()
        pageMenu(R.string.menu_deleteBookmarkBtn)
        waitFor { dao.getBookmarkByUrl("https://page.example/") == null }
        pageMenu(R.string.menu_addBookmarkBtn)
        waitFor { dao.getBookmarkByUrl("https://page.example/") != null }
        assertEquals(ROOT_FOLDER, dao.getBookmarkByUrl("https://page.example/")!!.parentId)
        val added = main.getString(R.string.bookmarkAddedSnackbar_title)
        waitFor({ texts(main.window.decorView) }) { added in texts(main.window.decorView) }
    }

    /** Add to home screen on a page: the dialog, rebuilt with the activity, confirms and asks the launcher to pin the page under the typed name. */
    @Test
    fun addToHomePinsThePage() {
        start()
        (shown() as BrowserTabFragment).viewModel.loadUrl("https://page.example/", true)
        idle()
        pageMenu(R.string.menu_addhomeBtn)
        recreate()
        val pin = dialog(WebLinkShortCutDialogFragment::class.java.name).requireView()
        pin.findViewById<EditText>(R.id.nameEditText).setText("Page")
        repeat(10) { Thread.sleep(50); idle() }
        pin.findViewById<View>(R.id.confirmButton).performClick(); idle()
        val pinned = main.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("Page", pinned.shortLabel)
        assertEquals("https://page.example/", pinned.intent!!.getStringExtra("contentURL"))
    }

    /** The list's menu makes a folder; edit inside a folder keeps the bookmark there. */
    @Test
    fun newFolderAndEditInAFolder() {
        start()
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        val inside = dao.addBookmark("Inside", "https://inside.example/", folder.id, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)

        // New folder through the list's menu.
        click(R.id.menuButton)
        dialog("bookmark_menu").requireView().findViewById<View>(R.id.newFolderButton).performClick(); idle()
        val named = dialog("bookmark_new_folder").requireView()
        named.findViewById<EditText>(R.id.nameEditText).setText("Made")
        named.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { dao.getFolderList(ROOT_FOLDER).any { it.name == "Made" } }

        // Edit inside a folder: the bookmark keeps its folder.
        tap(page(), "Folder")
        tap(page(), "Inside", long = true)
        click(R.id.editButton)
        val name = page().findViewById<EditText>(R.id.nameEditText)
        waitFor { name.text.toString() == "Inside" }
        name.setText("Renamed")
        click(R.id.confirmButton)
        waitFor({ "${dao.getBookmark(inside.id)} ${shown()} ${texts(page())}" }) { dao.getBookmark(inside.id)?.name == "Renamed" && shown() is BookmarkFragment }
        assertEquals(folder.id, dao.getBookmark(inside.id)!!.parentId)
    }

    /** Edit mode deletes a folder with what it holds and undo puts it back; search finds bookmarks by name. */
    @Test
    fun deleteUndoAndSearch() {
        start()
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        val inside = dao.addBookmark("Renamed", "https://inside.example/", folder.id, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)

        // Delete the folder with what it holds, then undo.
        tap(page(), "Folder", long = true)
        click(R.id.deleteButton)
        waitFor({ "${shown()} ${texts(page())}" }) { dao.getBookmark(inside.id) == null }
        tap(main.window.decorView, main.getString(R.string.general_undoBtn), shownOnly = false)
        waitFor { dao.getBookmark(inside.id)?.parentId == folder.id }

        // Search by name finds the bookmark inside the folder, not the folders.
        click(R.id.searchButton)
        waitFor({ views(page()).filterIsInstance<TextInput>().map { it.isShown } + texts(page()) }) { views(page()).any { it is TextInput && it.isShown } }
        views(page()).filterIsInstance<TextInput>().first { it.isShown }.text = "renam"
        waitFor { texts(page()).contains("Renamed") && !texts(page()).contains("Folder") }
    }

    /** Edit mode's move: the folder picker, rebuilt with the activity, puts the selected bookmark into the folder chosen. */
    @Test
    fun moveIntoAFolder() {
        start()
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        val loose = dao.addBookmark("Loose", "https://loose.example/", ROOT_FOLDER, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)
        tap(page(), "Loose", long = true)
        click(R.id.moveButton)
        recreate()
        tap(page(), "Folder")
        waitFor { withState((shown() as BookmarkFolderPickerFragment).model) { it.currentFolderId } == folder.id }
        click(R.id.chooseButton)
        waitFor({ "${dao.getBookmark(loose.id)} ${shown()}" }) { dao.getBookmark(loose.id)?.parentId == folder.id && shown() is BookmarkFragment }
    }

    /** Home shortcuts' more → shortcuts screen: add, edit, delete then undo, reorder by drag. */
    @Test
    fun shortcutsScreen() {
        start()
        click(R.id.moreButton)
        val screen = shown() as ShortcutsFragment
        click(R.id.addButton)
        page().findViewById<EditText>(R.id.nameEditText).setText("Added")
        page().findViewById<EditText>(R.id.urlEditText).setText("https://added.example/")
        click(R.id.confirmButton)
        waitFor({ texts(page()) }) { shown() === screen && texts(page()).contains("Added") }

        val selected = { withState(screen.viewModel) { it.selectedBookmarkIds } }
        click(R.id.editButton)
        click(R.id.closeButton, tap = false)
        repeat(10) { Thread.sleep(50); idle() }
        tap(page(), "Added")
        waitFor { selected().size == 1 }
        click(R.id.editButton)
        val name = { page().findViewById<EditText>(R.id.nameEditText) }
        waitFor({ "${shown()} ${selected()}" }) { name()?.text.toString() == "Added" }
        name().setText("Edited")
        click(R.id.confirmButton)
        waitFor({ texts(page()) }) { shown() === screen && texts(page()).contains("Edited") }
        val edited = dao.getBookmarkByUrl("https://added.example/")!!
        assertEquals("Edited", edited.name)

        click(R.id.editButton)
        click(R.id.closeButton, tap = false)
        repeat(10) { Thread.sleep(50); idle() }
        tap(page(), "Edited")
        waitFor { selected() == setOf(edited.id) }
        click(R.id.deleteButton)
        waitFor { dao.getBookmark(edited.id) == null }
        tap(main.window.decorView, main.getString(R.string.general_undoBtn), shownOnly = false)
        waitFor({ texts(page()) }) { dao.getBookmark(edited.id) != null && texts(page()).contains("Edited") }

        // Reorder: the touch helper's drag of the first tile onto the second is saved.
        val names = { withState(screen.viewModel) { it.bookmarks.map { b -> b.name } } }
        val before = names()
        val rv = screen.recyclerView
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val first = rv.findViewHolderForAdapterPosition(0)!!
        drag.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!)
        waitFor { names() == listOf(before[1], before[0]) + before.drop(2) }
        drag.clearView(rv, first)
        waitFor({ dao.getBookmarkList(ROOT_FOLDER).map { it.name } }) { dao.getBookmarkList(ROOT_FOLDER).filter { it.type == BookmarkType.Bookmark }.map { it.name } == names() }
    }

    /** A folder in the bookmark root: back from the bookmark list, the home page shows it as a tile (it has no URL for an icon). */
    @Test
    fun rootFolderShowsOnTheHomePage() {
        start()
        dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)
        main.onBackPressed()
        waitFor({ texts(page()) }) { shown() is BrowserTabFragment && texts(page()).contains("Folder") }
    }

    /** Shortcuts screen: back returns to the home page; a tile opens its page in the tab. */
    @Test
    fun shortcutsScreenBackAndTile() {
        start()
        click(R.id.moreButton)
        assertTrue(shown() is ShortcutsFragment)
        main.onBackPressed(); idle()
        assertTrue(shown() is BrowserTabFragment)
        click(R.id.moreButton)
        tap(page(), "YouTube")
        waitFor({ shown() }) { (shown() as? BrowserTabFragment)?.viewModel?.getUrl()?.contains("youtube.com") == true }
    }

    /** Import by code, overwriting, signed in: the code's tree replaces the list, the complete screen is rebuilt with the activity, the sync worker uploads it, the code's set is dropped at the API. */
    @Test
    fun importByCodeOverwrites() {
        start()
        dao.addBookmark("Old", "https://old.example/", ROOT_FOLDER, insertAtFirst = true)
        importCode("BK1234")
        recreate()
        assertTrue(shown() is ElleTecCompleteFragment)
        val names = setOf("Example", "뉴스", "Example News")
        assertEquals(names, dao.getAllBookmarkList().map { it.name }.toSet())
        waitFor({ api.bookmarks() }) { api.bookmarks().map { it.name }.toSet() == names && api.importSet("BK1234") == null }
    }

    /** Import by code, appending: the tree goes into a new folder, and the sync worker merges the API's list both ways. */
    @Test
    fun importByCodeAppendsAndSyncs() {
        start()
        val now = Instant.now()
        api.putBookmarks(listOf(BookmarkEntity("srv", type = BookmarkType.Bookmark, createdTime = now, orderedTime = now, name = "Server")))
        importCode("BK1234", append = true)
        waitFor({ dao.getAllBookmarkList() }) { dao.getBookmark("srv") != null }
        val folder = dao.getFolderList(ROOT_FOLDER).single { it.name.startsWith("Imported bookmarks") }
        assertEquals(setOf("Example", "뉴스"), dao.getBookmarkList(folder.id).map { it.name }.toSet())
        waitFor({ api.bookmarks() }) { api.bookmarks().any { it.id == folder.id } }
    }

    /** Import by code, overwriting: data with two top-level folders keeps both, with what they hold. */
    @Test
    fun importByCodeKeepsEveryTopLevelFolder() {
        start()
        api.imports["BK5678"] = listOf(
            ImportedBookmarkResource("1", null, null, "folder", "Work", null),
            ImportedBookmarkResource("2", "1", null, "bookmark", "Docs", "https://docs.example/"),
            ImportedBookmarkResource("3", null, null, "folder", "Home", null),
            ImportedBookmarkResource("4", "3", null, "bookmark", "Mail", "https://mail.example/"))
        importCode("BK5678")
        assertEquals(setOf("Work", "Home"), dao.getFolderList(ROOT_FOLDER).map { it.name }.toSet())
        assertEquals(setOf("Work", "Docs", "Home", "Mail"), dao.getAllBookmarkList().map { it.name }.toSet())
    }

    /** Bookmark list: a row long-pressed (edit mode, the drag starts) and released without moving keeps the order, and the list still answers back. */
    @Test
    fun longPressAndReleaseKeepsTheOrder() {
        start()
        dao.addBookmark("First", "https://first.example/", ROOT_FOLDER, insertAtFirst = true)
        dao.addBookmark("Second", "https://second.example/", ROOT_FOLDER, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)
        val list = shown() as BookmarkFragment
        val names = { withState(list.viewModel) { it.bookmarkList.map { b -> b.name } } }
        waitFor({ texts(page()) }) { texts(page()).contains("First") }
        val before = names()
        val rv = list.recyclerView
        val row = rv.findContainingItemView(views(rv).filterIsInstance<TextView>().first { it.text.toString() == "First" })!!
        val (x, y) = (row.left + row.width / 2f) to (row.top + row.height / 2f)
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)); idle()
        main.onBackPressed()
        waitFor({ withState(list.viewModel) { it.mode } }) { withState(list.viewModel) { it.mode } == BookmarkMode.Default }
        assertEquals(before, names())
        assertEquals(before, dao.getBookmarkList(ROOT_FOLDER).map { it.name })
    }

    /** A code the API does not hold is refused: the screen counts the wrong try. */
    @Test
    fun unknownImportCodeIsRefused() {
        start()
        importCode("ZZ0000", done = false)
        waitFor { StartProgram.find(page(), main.getString(R.string.elleTec_invalidInput, 1, 3)) != null }
        assertTrue(shown() is ElleTecFragment)
    }

    private fun start() {
        controller = StartProgram.toMainController()
        main = controller.get()
        waitFor { shown() is BrowserTabFragment }
    }

    /** The system rebuilds the activity (as after a theme change); its screens come back from the saved state. */
    private fun recreate() {
        main = controller.recreate().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun shown(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)

    private fun page() = shown()!!.requireView()

    /** Clicks (or, tap = false, waits for) the shown view with this id on the current screen. */
    private fun click(id: Int, tap: Boolean = true) {
        val find = { views(page()).firstOrNull { it.id == id && it.isShown } }
        waitFor({ views(page()).filter { it.isShown && it.id > 0 }.map { main.resources.getResourceEntryName(it.id) } }) { find() != null }
        if (tap) find()!!.performClick(); idle()
    }

    private fun dialog(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)!!

    /** Waits for work on the io threads, running the main looper meanwhile. */
    private fun waitFor(seen: () -> Any? = { null }, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue("${seen()}", check())
    }

    /** Signed in, bookmark list → menu → Import: types [code] and confirms the dialog; [done]: waits for the complete screen. */
    private fun importCode(code: String, append: Boolean = false, done: Boolean = true) {
        KoinContextHandler.get().get<AppSharedSettings>().apply { userAccessToken = "access"; userRefreshToken = "refresh" }
        // The device's network is validated, as the import-delete worker's CONNECTED constraint asks.
        val net = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        pageMenu(R.string.menu_bookmarkListBtn)
        click(R.id.menuButton)
        dialog("bookmark_menu").requireView().findViewById<View>(R.id.importBookmarkButton).performClick(); idle()
        waitFor { shown() is ElleTecFragment }
        page().findViewById<EditText>(R.id.hiddenEditText).setText(code); idle()
        val ask = dialog("bookmark_import_dialog").requireView()
        if (append) ask.findViewById<View>(R.id.appendButton).performClick(); idle()
        ask.findViewById<View>(R.id.confirmButton).performClick(); idle()
        if (done) waitFor { shown() is ElleTecCompleteFragment }
    }

    /** Taps the tab toolbar's menu button, then the menu entry titled [title]. */
    private fun pageMenu(title: Int) {
        val toolbar = (shown() as BrowserTabFragment).toolbarFeature
        val id = toolbar.toolbarItems.entries.first { it.value is OpenMenuButton }.key
        toolbar.toolbarView.itemViews.getValue(id).performClick(); idle()
        tap(dialog("menu_bottom_sheet").requireView(), main.getString(title))
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps (or long-presses) the nearest clickable view holding the text, once it is shown. */
    private fun tap(root: View, text: String, long: Boolean = false, shownOnly: Boolean = true) {
        val find = { views(root).filterIsInstance<TextView>().firstOrNull { (it.isShown || !shownOnly) && it.text.toString() == text } }
        val deadline = System.currentTimeMillis() + 5_000
        while (find() == null && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        var v: View = find() ?: throw AssertionError("no $text in ${texts(root)}")
        while (!(if (long) v.isLongClickable else v.isClickable) && v.parent is View) v = v.parent as View
        if (long) v.performLongClick() else v.performClick()
        idle()
    }
}
