package contentblock

import ai.syrania.browser.android.app.TestSyraniaApp
import app.adblock.filter.CosmeticFiltersStylesCall
import app.adblock.filter.FilterMatchCall
import ixtalio.IxtaLioManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentBlockerTest {

    /**
     * The filter list the API serves is downloaded as the app does at start and loaded into the
     * app's content blocker: a listed host is blocked, an @@ exception and other hosts are not,
     * and the page gets the hiding rule's selector.
     */
    @Test
    fun downloadedFilterListBlocksRequestsAndHidesElements() {
        val app = RuntimeEnvironment.getApplication() as TestSyraniaApp
        app.server.data.updateFilter("COMMON_FILTER",
            listOf("! ads", "||ads.example.com^", "@@||ads.example.com/allowed/", "##.sponsored"))
        val koin = KoinContextHandler.get()
        val filterManager = koin.get<IxtaLioManager>()
        val blocker = koin.get<ContentBlocker>()
        runBlocking {
            filterManager.fetchAndMergeFilterList()
            assertTrue(filterManager.ensureActiveFiltersDownloaded())
        }
        blocker.reloadFiltersSync(false, true)
        val engine = blocker.engine
        fun blocked(url: String) = engine.runLocked(FilterMatchCall(engine, url, "script", "www.example.org"))
        assertEquals(true, blocked("https://ads.example.com/banner.js"))
        assertEquals(false, blocked("https://ads.example.com/allowed/banner.js"))
        assertEquals(false, blocked("https://cdn.example.org/app.js"))
        val styles = engine.runLocked(CosmeticFiltersStylesCall(engine, "https://www.example.org/"))
        assertTrue(styles, styles!!.contains(".sponsored {"))
    }
}
