package app.tabs

import ai.syrania.browser.android.services.browsertab.persistence.BrowserTabJsonRootData
import android.content.Context
import app.bookmark2.BookmarkCallable
import app.browser.tab.BrowserTab
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import java.io.File

class BrowserTabStore(
    context: Context,
) {
    companion object {
        const val NONE: Int = 0
    }

    /**
     * The tabs file and the JSON adapter are created lazily, so constructing the store touches
     * neither disk nor Moshi.
     */
    val tabsFile = lazy { File(context.filesDir, "tabs.root") }

    val rootAdapter = lazy {
        Moshi
            .Builder()
            .build()
            .adapter(BrowserTabJsonRootData::class.java)
    }

    /**
     * Writes the given tabs and the active tab id to the tabs file on subscription. Each tab is
     * stored with its id, parent tab id, url, title and desktop flag.
     */
    fun saveToDiskAsync(tabs: List<BrowserTab>, activeTabId: String?): Completable {
        val tabsData = tabs.map {
            BrowserTabSavedData(it.getId(), it.getDisplayUrl(), it.getUrl() ?: "", it.getTitle() ?: "", it.isDesktopUserAgent)
        }
        return Completable.fromCallable(BookmarkCallable(tabsData, activeTabId, this))
    }
}
