package ai.syrania.browser.android.ui

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.R
import android.app.Activity
import android.view.View
import app.browser.tab.BrowserTabManager
import app.browser.tab.SessionType
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A page pinned to the launcher opens in a tab of its own; back on the root tab leaves the app. */
    @Test
    fun pinnedPageOpensInATabAndBackLeaves() {
        val shortcut = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .putExtra("contentURL", "https://example.com/page")
        val main = Robolectric.buildActivity(MainActivity::class.java, shortcut).setup().get()
        val tab = StartProgram.awaitTab(main)
        assertEquals("https://example.com/page", tab.viewModel.tab.getUrl())

        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Back after longer than the span away, with "Open home tab" on, a new home tab shows; sooner, or with it off, the page stays. */
    @Test
    fun comingBackAfterLongAwayShowsANewHomeTab() {
        val controller = StartProgram.toMainController()
        val main = controller.get()
        val settings = KoinContextHandler.get().get<AppSharedSettings>()
        val tabs = KoinContextHandler.get().get<BrowserTabManager>().getSessionTabs(SessionType.Normal)
        val first = StartProgram.awaitTab(main).viewModel.tabId
        fun awayFor(millis: Long): String {
            controller.pause().stop()
            settings.lastAppPauseTime -= millis
            controller.restart().resume()
            StartProgram.settle()
            return StartProgram.awaitTab(main).viewModel.tabId
        }
        assertEquals(first, awayFor(MainActivity.HOME_TAB_AFTER_IDLE_MILLIS - 60_000))
        val home = awayFor(MainActivity.HOME_TAB_AFTER_IDLE_MILLIS + 60_000)
        assertEquals(listOf(first, home), tabs.getTabIds())
        assertTrue(StartProgram.awaitTab(main).requireView().findViewById<View>(R.id.epoxyRecyclerView).isShown)
        settings.shouldOpenHomeTabAfterSleep = false
        assertEquals(home, awayFor(MainActivity.HOME_TAB_AFTER_IDLE_MILLIS + 60_000))
    }

    /** First opened two days ago: the second start asks for a review, the third does not ask again. */
    @Test
    fun reviewPromptOpensOnceWhenTheSettingsAreMet() {
        KoinContextHandler.get().get<AppSharedSettings>().firstOpenTime = "${System.currentTimeMillis() / 1000 - 2 * 86400}"
        // A start after the last one's close (back on the root tab, then the system's destroy): asked for a review?
        fun asked(main: Activity): Boolean {
            val dialog = (main as MainActivity).supportFragmentManager.findFragmentByTag("ask_review")
            main.onBackPressed()
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main); callActivityOnDestroy(main) }
            return dialog != null
        }
        assertFalse(asked(StartProgram.toMainScreen()))
        assertTrue(asked(StartProgram.next(StartProgram.launch())))
        assertFalse(asked(StartProgram.next(StartProgram.launch())))
    }
}
