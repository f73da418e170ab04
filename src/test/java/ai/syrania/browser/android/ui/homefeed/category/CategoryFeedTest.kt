package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.R
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.ui.MainActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.airbnb.mvrx.withState
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartProgram
import start.StartProgram.Companion.find
import start.StartProgram.Companion.settle
import java.time.Duration

/** A Korean user gets the category feed: one tab per switched-on category, in the server's order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR-w411dp-h891dp-xxhdpi")
class CategoryFeedTest {

    private val server = (RuntimeEnvironment.getApplication() as TestSyraniaApp).server

    private fun tabNames(main: MainActivity) = main.findViewById<TabLayout>(R.id.tabLayout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun tabsFollowTheServerAndAPageLoads() {
        server.data.reorderCategories(listOf(3, 1))
        val main = StartProgram.toMainScreen()
        settle()

        assertEquals(listOf("경제", "연예", "스포츠", "IT·과학"), tabNames(main))
        assertTrue(find(main.window.decorView, "기준금리 동결") != null)
    }

    @Test
    fun retryAfterAFailedPageLoadsIt() {
        val items = server.data.feedItems.toList()
        server.data.feedItems.clear()
        val main = StartProgram.toMainScreen()
        settle()
        assertTrue(find(main.window.decorView, "드라마 시청률 1위") == null)

        server.data.feedItems += items
        var retry: View? = main.findViewById(R.id.retryButton)
        while (retry != null && !retry.isShown) retry = null
        retry!!.performClick()
        settle()
        assertTrue(find(main.window.decorView, "드라마 시청률 1위") != null)
    }

    /** The server refuses the sports feed (non-success rCode): its tab stops loading and offers a retry. */
    @Test
    fun aRefusedCategoryFeedEndsItsLoadingWithARetry() {
        server.data.refusedCategoryFeeds += 2
        val main = StartProgram.toMainScreen()
        settle()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        settle()

        val retry = main.findViewById<View>(R.id.retryButton)
        assertTrue("the refused feed should leave its loading state and show the retry button",
            retry != null && retry.isShown)
    }

    @Test
    fun settingsListTheCategoriesAndATapSwitchesOneOff() {
        val main = openCategorySettingsAndTap("연예")
        val settings = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as CategorySettingFragment
        assertTrue(find(main.window.decorView, "여행") != null)

        assertEquals(listOf(false, true, true, true, false),
            withState(settings.settingsViewModel) { it.categories.map { c -> c.onOff } })
    }

    @Test
    fun reorderAndSwitchThenBackSavesToTheServerAndTheTabsFollow() {
        val main = openCategorySettingsAndTap("여행")

        // A long press on the first button picks it up; the finger moves past the second and lets go.
        val grid = main.findViewById<RecyclerView>(R.id.recyclerView)
        val first = grid.getChildAt(0)
        val step = grid.getChildAt(1).left - first.left
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dx: Float) = grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
            action, first.left + first.width / 2f + dx, first.top + first.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        for (i in 1..3) {
            touch(MotionEvent.ACTION_MOVE, step * 1.1f * i / 3)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        touch(MotionEvent.ACTION_UP, step * 1.1f)
        settle()
        main.onBackPressed()
        settle()

        assertEquals(listOf(2, 1, 3, 4, 5), server.data.categories.map { it.id })
        assertTrue(server.data.categories.all { it.onOff })
        assertEquals(listOf("스포츠", "연예", "경제", "IT·과학", "여행"), tabNames(main))
    }

    /** From the launcher: the home feed's category setting button, then a tap on the category [name]. */
    private fun openCategorySettingsAndTap(name: String): MainActivity {
        val main = StartProgram.toMainScreen()
        settle()
        main.findViewById<View>(R.id.categorySettingButton).performClick()
        settle()
        var button: View? = find(main.window.decorView, name)!!
        while (button != null && !button.isClickable) button = button.parent as? View
        button!!.performClick()
        settle()
        return main
    }
}
