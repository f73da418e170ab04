package ai.syrania.browser.android.ui.tabs

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.browser.menu.TabsButton
import app.browser.tab.BrowserTabManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class TabsScreenTest {

    /** MvRx sets state on its own thread and redraws on the main one: both get their turn. */
    private fun idle() = repeat(5) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)!!

    /** Taps the toolbar's tabs button of the shown tab; the tabs screen opens. */
    private fun openTabs(main: MainActivity): TabsFragment {
        val feature = (shown(main) as BrowserTabFragment).toolbarFeature
        val id = feature.toolbarItems.entries.first { it.value is TabsButton }.key
        feature.toolbarView.itemViews[id]!!.performClick()
        idle()
        return shown(main) as TabsFragment
    }

    private fun cards(tabs: TabsFragment) = tabs.recyclerView.run { (0 until childCount).map { getChildAt(it) } }

    private fun cardCount(tabs: TabsFragment) = tabs.recyclerView.adapter!!.itemCount

    private fun View.find(id: Int): View = findViewById(id)

    private fun shownTabId(main: MainActivity) = (shown(main) as BrowserTabFragment).viewModel.tabId

    /** Add, open, close one, close the others then undo, and the secret session, from the tabs button. */
    @Test
    fun tabsScreenAddsOpensClosesAndSwitchesSession() {
        val main = StartProgram.toMainScreen()
        val manager = KoinContextHandler.get().get<BrowserTabManager>()
        val normal = manager.getSessionTabs(app.browser.tab.SessionType.Normal)
        val first = shownTabId(main)

        var tabs = openTabs(main)
        tabs.toolbar!!.find(R.id.addTabButton).performClick()
        idle()
        val second = shownTabId(main)
        assertEquals(listOf(first, second), normal.getTabIds())

        tabs = openTabs(main)
        assertEquals(2, cards(tabs).size)
        cards(tabs)[0].find(R.id.tabCardView).performClick()
        idle()
        assertEquals(first, shownTabId(main))

        tabs = openTabs(main)
        tabs.toolbar!!.find(R.id.closeAllTabsButton).performClick()
        idle()
        assertEquals(emptyList<String>(), normal.getTabIds())
        assertEquals(0, cardCount(tabs))
        repeat(20) { if (tabs.requireView().findViewById<View>(R.id.primaryActionButton)?.isShown != true) idle() }
        tabs.requireView().find(R.id.primaryActionButton).performClick()
        idle()
        assertEquals(listOf(first, second), normal.getTabIds())
        assertEquals(2, cardCount(tabs))

        cards(tabs)[1].find(R.id.closeTabButton).performClick()
        idle()
        assertEquals(listOf(first), normal.getTabIds())
        assertEquals(1, cardCount(tabs))

        tabs.toolbar!!.find(R.id.secretModeButton).performClick()
        idle()
        assertTrue(tabs.viewModel.getTabCollection().sessionType.isSecret)
        assertEquals(0, cardCount(tabs))
        tabs.toolbar!!.find(R.id.secretModeButton).performClick()
        idle()
        assertEquals(1, cardCount(tabs))

        main.onBackPressed()
        idle()
        assertEquals(first, shownTabId(main))
    }

    /** A card swiped fully sideways closes its tab; the other tabs stay. */
    @Test
    fun aCardSwipedAwayClosesItsTab() {
        val main = StartProgram.toMainScreen()
        val normal = KoinContextHandler.get().get<BrowserTabManager>().getSessionTabs(app.browser.tab.SessionType.Normal)
        repeat(2) { openTabs(main).toolbar!!.find(R.id.addTabButton).performClick(); idle() }
        val ids = normal.getTabIds()
        val tabs = openTabs(main)
        val card = cards(tabs)[0]
        val y = card.top + card.height / 2f
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = tabs.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 100f + step * card.width / 10f, step * 16L)
        touch(MotionEvent.ACTION_UP, 100f + card.width, 176)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        idle()
        assertEquals(ids.drop(1), normal.getTabIds())
    }

    /** With three tabs the app bar starts collapsed; its toolbar stays on screen. */
    @Test
    fun withThreeTabsTheToolbarStaysOnScreen() {
        val main = StartProgram.toMainScreen()
        repeat(2) { openTabs(main).toolbar!!.find(R.id.addTabButton).performClick(); idle() }
        val add = openTabs(main).toolbar!!.find(R.id.addTabButton)
        assertTrue(StartProgram.onScreen(add))
    }

    /** The tabs written when the browser stops come back, with the active one, at the next start. */
    @Test
    fun aNewStartBringsBackTheTabsAndTheActiveOne() {
        val main = StartProgram.toMainScreen()
        val first = shownTabId(main)
        openTabs(main).toolbar!!.find(R.id.addTabButton).performClick()
        idle()
        val second = shownTabId(main)
        cards(openTabs(main))[0].find(R.id.tabCardView).performClick()
        idle()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main); callActivityOnDestroy(main) }
        val saved = File(main.filesDir, "tabs.root")
        repeat(100) { if (!saved.exists() || second !in saved.readText()) Thread.sleep(50) }

        // A new start: the app's objects are made again; only its files are left.
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        main.application.onCreate()
        val again = StartProgram.next(StartProgram.launch()) as MainActivity
        idle()
        val normal = KoinContextHandler.get().get<BrowserTabManager>().getSessionTabs(app.browser.tab.SessionType.Normal)
        assertEquals(listOf(first, second), normal.getTabIds())
        assertEquals(first, shownTabId(again))
    }
}
