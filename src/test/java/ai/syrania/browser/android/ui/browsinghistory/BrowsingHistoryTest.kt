package ai.syrania.browser.android.ui.browsinghistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.favicon.FaviconManager
import app.ui.toolbar.BrowserToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import start.StartProgram
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BrowsingHistoryTest {

    /** Visits recorded while browsing show in History under today; a tap opens one in the tab;
     * one deleted comes back with undo; Delete all empties the list. */
    @Test
    fun historyListsVisitsOpensDeletesAndUndoes() {
        val main = StartProgram.toMainScreen()
        visit(main, "https://example.com/one")
        visit(main, "https://example.com/two")

        openMenuRow(main, R.string.menu_historyBtn)
        val history = main.screen() as BrowsingHistoryFragment
        waitFor { history.texts().contains("https://example.com/two") }
        val today = main.getString(R.string.general_todayWithDate, "\u0000").substringBefore("\u0000")
        assertTrue(history.texts().any { it.startsWith(today) })
        assertTrue(history.texts().contains("https://example.com/one"))

        history.rowOf("https://example.com/one").findViewById<View>(R.id.deleteButton).performClick()
        waitFor { !history.texts().contains("https://example.com/one") }
        main.window.decorView.tap(main.getString(R.string.general_undoBtn))
        waitFor { history.texts().contains("https://example.com/one") }

        history.requireView().findViewById<View>(R.id.deleteAllButton).performClick()
        waitFor { history.texts().contains(main.getString(R.string.history_empty)) }
        main.window.decorView.tap(main.getString(R.string.general_undoBtn))
        waitFor { history.texts().contains("https://example.com/two") }

        history.rowOf("https://example.com/one").performClick()
        waitFor { main.screen() is BrowserTabFragment }
        assertEquals("https://example.com/one", (main.screen() as BrowserTabFragment).viewModel.getUrl())
    }

    /** A title that reaches the tab after the page started reaches its History row; the site's
     * fallback icon is keyed by its letter. */
    @Test
    @Config(shadows = [TitledWebView::class])
    fun aLaterTitleReachesTheHistoryRow() {
        val main = StartProgram.toMainScreen()
        visit(main, "https://news.example.org/a")
        val webView = (main.screen() as BrowserTabFragment).requireView().all(WebView::class.java).first()
        TitledWebView.pageTitle = "Morning news"
        shadowOf(webView).webChromeClient!!.onReceivedTitle(webView, "Morning news")
        idle()
        openMenuRow(main, R.string.menu_historyBtn)
        waitFor { main.screen().texts().contains("Morning news") }
        assertEquals("E", main.get<FaviconManager>().cacheKey("https://news.example.org/a", null))
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        /**
         * Waits for the app's background threads (database, loads) and lets the screen catch up, in
         * short clock steps so that an undo snackbar shown meanwhile is still up afterwards.
         */
        fun waitFor(condition: () -> Boolean) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (condition()) return
                Thread.sleep(50)
            }
            throw AssertionError("condition not met")
        }

        fun FragmentActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragmentHost)!!

        fun <T : View> View.all(type: Class<T>): List<T> =
            (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
                ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

        fun androidx.fragment.app.Fragment.texts() = requireView().texts()

        fun View.texts() = all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }

        /** The list row (the recycler's child) that shows [text]. */
        fun androidx.fragment.app.Fragment.rowOf(text: String): View {
            var view: View = requireView().all(TextView::class.java).first { it.text.toString() == text }
            while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
            return view.findViewById<View>(R.id.itemContainer) ?: view
        }

        /** Taps the clickable view that shows [text], once it is shown (a snackbar's comes after its list changes). */
        fun View.tap(text: String) {
            val shown = { all(TextView::class.java).firstOrNull { it.isShown && it.text.toString() == text } }
            waitFor { shown() != null }
            var view: View = shown()!!
            while (!view.isClickable) view = view.parent as View
            view.performClick()
            idle()
        }

        /** Loads [url] in the shown tab and plays the engine's part: the page finishes loading. */
        fun visit(main: FragmentActivity, url: String) {
            val tab = main.screen() as BrowserTabFragment
            tab.viewModel.loadUrl(url, true)
            idle()
            val webView = tab.requireView().all(WebView::class.java).first()
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            idle()
        }

        /** The toolbar's menu button (the last), then the menu row titled [title]. */
        fun openMenuRow(main: FragmentActivity, title: Int) {
            val toolbar = main.window.decorView.all(BrowserToolbar::class.java).first()
            toolbar.getChildAt(toolbar.childCount - 1).performClick()
            idle()
            val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheetDialogFragment>().first()
            menu.requireView().tap(main.getString(title))
            waitFor { main.screen() !is BrowserTabFragment }
        }
    }
}

/** The engine's page title; Robolectric's WebView answers the address instead. */
@Implements(WebView::class)
class TitledWebView : ShadowWebView() {
    @Implementation
    override fun getTitle(): String = pageTitle

    companion object {
        var pageTitle = ""
    }
}
