package app.suggest

import ai.syrania.browser.android.data.db.AppDatabase
import app.history.BrowsingHistoryRepository
import app.resources.StringResources
import app.search.BrowsingHistorySuggestions
import app.search.UrlSuggestionProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class SuggestionManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val history = BrowsingHistoryRepository(AppDatabase.buildDatabase(context).browsingHistoryDao())
    private val manager = SuggestionManager().apply {
        registerEngine("history", BrowsingHistorySuggestions(history))
        registerEngine("direct", UrlSuggestionProvider(StringResources(context)))
    }

    @Test
    fun typedTextIsOfferedAsAnAddressAndFromHistoryBestFirst() {
        history.recordVisit("https://example.com/news", "https://example.com/news", "News", Instant.now(), 4, 0)
        val updates = manager.suggestionUpdates.test()

        manager.query("example.com", false)

        updates.awaitCount(2, { Thread.sleep(10) }, 5000)
        val last = updates.values().last()
        // The history entry matched on its address without the scheme, and its original address,
        // with the scheme, is offered.
        assertEquals(listOf("direct//example.com", "history//https://example.com/news"), last.suggestions.map { it.id })
    }

    @Test
    fun aWordThatIsNoAddressGetsNoDirectSuggestion() {
        val updates = manager.suggestionUpdates.test()

        manager.query("news today", false)

        updates.awaitCount(2, { Thread.sleep(10) }, 5000)
        assertEquals(emptyList<SearchSuggestion>(), updates.values().last().suggestions)
    }
}
