package ai.syrania.browser.android.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A page pinned to the launcher opens in a tab of its own; back on the root tab leaves the app. */
    @Test
    fun pinnedPageOpensInATabAndBackLeaves() {
        val shortcut = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .putExtra("contentURL", "https://example.com/page")
        val main = Robolectric.buildActivity(MainActivity::class.java, shortcut).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment
        assertEquals("https://example.com/page", tab.viewModel.tab.getUrl())

        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
