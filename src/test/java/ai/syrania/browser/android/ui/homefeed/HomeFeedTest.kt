package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.AdSlotProvider
import app.bookmark2.BookmarkRepository
import app.feed2.CarouselRecyclerView
import app.feed2.HomeNativeAdViewModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mapper.FolderMapper
import org.koin.android.ext.android.get
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartProgram
import start.StartProgram.Companion.find
import start.StartProgram.Companion.settle
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeFeedTest {

    private val server = (RuntimeEnvironment.getApplication() as TestSyraniaApp).server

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

    /**
     * Holds the shortcut showing [title] until the home page goes into edit mode, drags it just past
     * the shortcut showing [to], runs [whileHeld] and lifts.
     */
    private fun hold(main: MainActivity, title: String, to: String = title, whileHeld: () -> Unit = {}) {
        val shortcut = find(main.window.decorView, title)!!
        var carousel: View = shortcut
        while (carousel !is CarouselRecyclerView) carousel = carousel.parent as View
        fun center(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { floatArrayOf(it[0] + v.width / 2f, it[1] + v.height / 2f) }
        val origin = IntArray(2).also { carousel.getLocationInWindow(it) }
        val from = center(shortcut)
        val target = center(find(main.window.decorView, to)!!)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, at: FloatArray) = carousel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
            at[0] - origin[0], at[1] - origin[1], 0))
        touch(MotionEvent.ACTION_DOWN, from)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val last = if (to == title) from else floatArrayOf(target[0] + 8, target[1])
        if (to != title) for (step in 1..8) {
            touch(MotionEvent.ACTION_MOVE, floatArrayOf(from[0] + (last[0] - from[0]) * step / 8, from[1] + (last[1] - from[1]) * step / 8))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        whileHeld()
        touch(MotionEvent.ACTION_UP, last)
        settle()
    }

    /** A bookmark update's reload that comes during a drag leaves the dropped order stored. */
    @Test
    fun aReloadDuringATileDragKeepsTheDrop() {
        val main = StartProgram.toMainScreen()
        settle()
        val bookmarks = main.get<BookmarkRepository>()
        fun stored() = bookmarks.getBookmarkList("ROOT_FOLDER").map(FolderMapper).blockingGet().bookmarks.map { it.name }
        val before = stored()
        hold(main, before[0], to = before[1]) {
            bookmarks.bookmarkUpdated.onNext(Unit)
            Thread.sleep(2700)
            shadowOf(Looper.getMainLooper()).idle()
        }
        settle()
        assertEquals(listOf(before[1], before[0]) + before.drop(2), stored())
    }

    @Test
    fun backLeavesEditModeThenTheApp() {
        val main = StartProgram.toMainScreen()
        settle()
        hold(main, "YouTube")
        assertTrue(main.findViewById<View>(R.id.deleteButton).isShown)
        main.onBackPressed()
        settle()
        assertTrue(main.findViewById<View>(R.id.deleteButton)?.isShown != true)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aHeldShortcutIsDeletedFromTheEditToolbarAndUndoBringsItBack() {
        val main = StartProgram.toMainScreen()
        settle()
        hold(main, "YouTube")
        main.findViewById<View>(R.id.deleteButton).performClick()
        // Real time only, until the undo snackbar shows: it hides itself 2.5 s after it shows.
        repeat(40) { if (main.findViewById<View>(R.id.primaryActionButton)?.isShown != true) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(find(main.window.decorView, "YouTube") == null)
        assertTrue(main.findViewById<View>(R.id.deleteButton)?.isShown != true)

        main.findViewById<View>(R.id.primaryActionButton).performClick()
        settle()
        assertTrue(find(main.window.decorView, "YouTube") != null)
    }

    /** Its own sandbox (native graphics), where no earlier feed has read useNativeAd yet. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withNativeAdsOnTheSlotsStayEmptyWhileItemsShow() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("useNativeAd" to true))
        try {
            val main = StartProgram.toMainScreen()
            settle()
            assertTrue(find(main.window.decorView, "드라마 시청률 1위") != null)
            assertTrue(main.get<AdSlotProvider>().adSlot.isAdLoadingStarted)
            val list = main.findViewById<RecyclerView>(R.id.epoxyRecyclerView)
            val slots = (list.adapter as EpoxyControllerAdapter).copyOfModels.filterIsInstance<HomeNativeAdViewModel>()
            assertTrue(slots.isNotEmpty() && slots.all { it.nativeAd == null })
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        }
    }
}
