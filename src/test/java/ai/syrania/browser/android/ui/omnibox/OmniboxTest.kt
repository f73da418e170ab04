package ai.syrania.browser.android.ui.omnibox

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.widgets.TextInput
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.bookmark2.BookmarkRepository
import app.history.BrowsingHistoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant
import server.SuggestStandInServer
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class OmniboxTest {

    private val suggestServer = SuggestStandInServer()

    @After
    fun stopServer() = suggestServer.stop()

    private fun idle() = repeat(5) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    /** Waits, as a user would, until the screen shows what [done] asks for. */
    private fun await(done: () -> Boolean) {
        repeat(200) { if (done()) return; idle() }
        assertTrue(done())
    }

    private fun tab(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment

    /** The address bar of the shown tab opens the omnibox. */
    private fun openOmnibox(main: MainActivity): OmniboxFragment {
        tab(main).requireView().findViewById<View>(R.id.addressBar).findViewById<View>(R.id.urlText).performClick()
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as OmniboxFragment
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun row(omnibox: OmniboxFragment, text: String): View =
        omnibox.recyclerView.run { (0 until childCount).map { getChildAt(it) } }.first { text in it.texts() }

    private fun type(omnibox: OmniboxFragment, text: String) {
        omnibox.toolbar!!.findViewById<TextInput>(R.id.urlText).findViewById<EditText>(R.id.editText).setText(text)
        idle()
    }

    private fun rowsShown(omnibox: OmniboxFragment) = omnibox.recyclerView.run { (0 until childCount).flatMap { getChildAt(it).texts() } }

    /**
     * Typed text gets rows from history, bookmarks and the provider, under the field and the provider icon;
     * the icon opens the picker, another provider answers; Enter opens the first row.
     */
    @Test
    fun typingSuggestsFromHistoryBookmarksAndTheProviderAndEnterOpensTheFirst() {
        val main = StartProgram.toMainScreen()
        val koin = KoinContextHandler.get()
        koin.get<AppSharedSettings>().suggestHostUrl = suggestServer.start()
        koin.get<BrowsingHistoryRepository>().recordVisit("https://example.com/news", "https://example.com/news", "News", Instant.now(), 4, 0)
        koin.get<BookmarkRepository>().addBookmark("Example shop", "https://shop.example.org/", "ROOT_FOLDER", true).blockingGet()
        Thread.sleep(3000) // the bookmark engine reloads 2.5 s after the last bookmark change

        val omnibox = openOmnibox(main)
        type(omnibox, "exa")
        await { rowsShown(omnibox).containsAll(listOf("News", "Example shop", "exa axe")) }
        // While suggestions show, the typed field and the provider icon stay on screen.
        assertTrue(StartProgram.onScreen(omnibox.toolbar!!.findViewById(R.id.editText)))
        assertTrue(StartProgram.onScreen(omnibox.toolbar!!.findViewById(R.id.iconContainer)))

        omnibox.toolbar!!.findViewById<View>(R.id.iconContainer).performClick()
        idle()
        assertTrue(omnibox.itemPickerPopup!!.popupWindow.isShowing)
        val daum = omnibox.itemPickerPopup!!.popupView.findViewById<LinearLayout>(R.id.itemsContainer).getChildAt(2)
        daum.performClick()
        idle()
        await { omnibox.suggestions.any { it.title == "exa axe" && it.url.startsWith("https://search.daum.net/") } }

        val first = omnibox.suggestions.first().url
        omnibox.toolbar!!.findViewById<TextInput>(R.id.urlText).findViewById<EditText>(R.id.editText).onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(first, tab(main).viewModel.tab.getUrl())
    }

    /** With nothing typed the omnibox lists bookmarks: a folder opens in place, and a bookmark in it opens in the tab. */
    @Test
    fun anEmptyFieldListsBookmarksAndFolders() {
        val main = StartProgram.toMainScreen()
        val bookmarks = KoinContextHandler.get().get<BookmarkRepository>()
        val folder = bookmarks.createFolder("Reading", "ROOT_FOLDER", true).blockingGet()
        bookmarks.addBookmark("Long read", "https://read.example.net/", folder, false).blockingGet()

        val omnibox = openOmnibox(main)
        await { "Reading" in rowsShown(omnibox) }
        row(omnibox, "Reading").findViewById<View>(R.id.itemContainer).performClick()
        await { "Long read" in rowsShown(omnibox) }
        row(omnibox, "Long read").findViewById<View>(R.id.itemContainer).performClick()
        idle()
        assertEquals("https://read.example.net/", tab(main).viewModel.tab.getUrl())
    }

    /** Voice search from a page opens the search for the heard words, as Enter opens typed words. */
    @Test
    fun voiceSearchFromAPageOpensTheSearchForTheHeardWords() {
        val main = StartProgram.toMainScreen()
        val page = "https://ferry.example.org/timetable"
        var omnibox = openOmnibox(main)
        type(omnibox, page)
        await { omnibox.suggestions.any { it.url == page } }
        omnibox.toolbar!!.findViewById<TextInput>(R.id.urlText).findViewById<EditText>(R.id.editText).onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(page, tab(main).viewModel.tab.getUrl())

        omnibox = openOmnibox(main)
        omnibox.toolbar!!.findViewById<View>(R.id.voiceSearchButton).performClick()
        val listen = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.action)
        val heard = arrayListOf("harbour ferry times", "harbor fairy times")
        shadowOf(main).receiveResult(listen, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard))
        await { main.supportFragmentManager.findFragmentById(R.id.fragmentHost) is BrowserTabFragment }
        assertTrue(tab(main).viewModel.tab.getUrl(), tab(main).viewModel.tab.getUrl()!!.contains("harbour%20ferry%20times"))
    }

    /** Without a speech recogniser on the device, the mic button starts nothing and the omnibox stays open. */
    @Test
    fun voiceSearchWithoutARecogniserKeepsTheOmniboxOpen() {
        val main = StartProgram.toMainScreen()
        val omnibox = openOmnibox(main)
        // Nothing on this device answers ACTION_RECOGNIZE_SPEECH: starting it throws, as on such a device.
        shadowOf(main.application).checkActivities(true)
        omnibox.toolbar!!.findViewById<View>(R.id.voiceSearchButton).performClick()
        idle()
        assertSame(omnibox, main.supportFragmentManager.findFragmentById(R.id.fragmentHost))
        assertTrue(omnibox.isResumed)
    }
}
