package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.R
import ai.syrania.browser.android.data.bookmark.BookmarkDao
import ai.syrania.browser.android.data.bookmark.BookmarkEntity.Companion.ROOT_FOLDER
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.content.pm.ShortcutManager
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class BookmarkJobsTest {

    private lateinit var main: MainActivity
    private val dao get() = KoinContextHandler.get().get<BookmarkDao>()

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

    /** The page menu's bookmark button adds the current page, then removes it. */
    @Test
    fun bookmarkButtonAddsAndRemovesThePage() {
        start()
        (shown() as BrowserTabFragment).viewModel.loadUrl("https://page.example/", true)
        idle()
        pageMenu(R.string.menu_addBookmarkBtn)
        waitFor { dao.getBookmarkByUrl("https://page.example/") != null }
        assertEquals(ROOT_FOLDER, dao.getBookmarkByUrl("https://page.example/")!!.parentId)
        pageMenu(R.string.menu_deleteBookmarkBtn)
        waitFor { dao.getBookmarkByUrl("https://page.example/") == null }
    }

    /** Add to home screen on a page: the dialog's confirm asks the launcher to pin the page under the typed name. */
    @Test
    fun addToHomePinsThePage() {
        start()
        (shown() as BrowserTabFragment).viewModel.loadUrl("https://page.example/", true)
        idle()
        pageMenu(R.string.menu_addhomeBtn)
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

    /** Edit mode's move: the folder picker puts the selected bookmark into the folder chosen. */
    @Test
    fun moveIntoAFolder() {
        start()
        val folder = dao.addFolder("Folder", ROOT_FOLDER, insertAtFirst = true)
        val loose = dao.addBookmark("Loose", "https://loose.example/", ROOT_FOLDER, insertAtFirst = true)
        pageMenu(R.string.menu_bookmarkListBtn)
        tap(page(), "Loose", long = true)
        click(R.id.moveButton)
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

    private fun start() {
        main = StartProgram.toMainScreen()
        waitFor { shown() is BrowserTabFragment }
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
