package tabs

import ai.syrania.browser.android.ui.homefeed.ChangeTracker
import app.browser.tab.BrowserTab2
import app.browser.tab.BrowserTabManager
import org.koin.core.KoinComponent
import org.koin.core.inject

private object TabLookup : KoinComponent {
    val tabManager: BrowserTabManager by inject()
}

/**
 * The home feed's view of the tab with this id: it reports a change when the tab belongs to the
 * secret session, so the feed's search bar takes the secret theme. An unknown id reports none.
 */
fun String.getModel(): ChangeTracker {
    val secret = (TabLookup.tabManager.findTab(this) as? BrowserTab2)?.sessionType?.isSecret ?: false
    return object : ChangeTracker {
        override fun hasChanged(): Boolean = secret
    }
}
