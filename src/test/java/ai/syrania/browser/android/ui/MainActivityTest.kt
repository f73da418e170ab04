package ai.syrania.browser.android.ui

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
}
