package ai.syrania.browser.android.ui.splash

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.onboarding.OnboardingActivity
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.browser.tab.BrowserTabManager
import org.junit.Assert.assertTrue
import org.koin.core.context.KoinContextHandler
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /** The app starts on the splash screen; its start button leads through the onboarding to a resumed main screen. */
    @Test
    fun startButtonLeadsToTheMainScreen() {
        val splash = StartProgram.launch()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        splash.findViewById<Button>(R.id.startButton).performClick()
        val onboarding = next(splash, OnboardingActivity::class.java)
        onboarding.findViewById<TextView>(R.id.skipButton).performClick()
        val main = next(onboarding, MainActivity::class.java) as AppCompatActivity
        assertEquals(Lifecycle.State.RESUMED, main.lifecycle.currentState)
        // The main screen is the browser tab of the active tab: a new tab shows the home feed.
        val tab = StartProgram.awaitTab(main as MainActivity)
        assertEquals(tab.getTabUrl(), KoinContextHandler.get().get<BrowserTabManager>().activeTabId)
        assertTrue(tab.requireView().findViewById<ViewGroup>(R.id.toolbarContainer).childCount > 0)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.homeFeedContainer).visibility)
    }

    private fun next(from: Activity, expected: Class<out Activity>): Activity =
        StartProgram.next(from).also { assertEquals(expected, it.javaClass) }
}
