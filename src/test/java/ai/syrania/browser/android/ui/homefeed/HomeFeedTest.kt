package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartProgram
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeFeedTest {

    private val server = (RuntimeEnvironment.getApplication() as TestSyraniaApp).server

    /** Lets the stand-in answer and the main thread run what follows, delays included. */
    private fun settle() = repeat(20) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text] where a user would: its nearest clickable ancestor. */
    private fun tap(main: MainActivity, text: String) {
        var v: View? = find(main.window.decorView, text)!!
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    private fun tabUrl(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment).viewModel.tab.getUrl()

    @Test
    fun feedShowsAndPages() {
        val main = StartProgram.toMainScreen()
        settle()
        assertTrue(find(main.window.decorView, "드라마 시청률 1위") != null)
        val list = main.findViewById<RecyclerView>(R.id.epoxyRecyclerView)
        val firstPage = list.adapter!!.itemCount

        list.smoothScrollToPosition(firstPage - 1)
        settle()
        assertTrue(list.adapter!!.itemCount > firstPage)
        assertTrue(find(main.window.decorView, "축구 대표팀 하이라이트") != null)
    }

    @Test
    fun retryAfterAFailedFeedLoadsIt() {
        val categories = server.data.categories.toList()
        server.data.categories.clear()
        val main = StartProgram.toMainScreen()
        settle()
        assertTrue(find(main.window.decorView, "드라마 시청률 1위") == null)

        server.data.categories += categories
        main.findViewById<View>(R.id.retryButton).performClick()
        settle()
        assertTrue(find(main.window.decorView, "드라마 시청률 1위") != null)
    }

    @Test
    fun itemOpensInTheTabAndItsViewIsLogged() {
        val main = StartProgram.toMainScreen()
        settle()
        tap(main, "영화제 수상작 발표")

        assertEquals("https://issue.example.com/item/3", tabUrl(main))
        assertEquals(listOf("3"), server.data.contentViews.map { it.item_id })
    }

    @Test
    fun shortcutOpensInTheTab() {
        val main = StartProgram.toMainScreen()
        settle()
        tap(main, "YouTube")

        assertTrue(tabUrl(main)!!.contains("youtube.com"))
    }
}
