package app.tabs

import ai.syrania.browser.android.services.browsertab.persistence.BrowserTabJsonRootData
import android.content.Context
import com.squareup.moshi.Moshi
import java.io.File

internal class BrowserTabStore(
    context: Context,
) {
    companion object {
        const val NONE: Int = 0
    }

    /**
     * The tabs file and the JSON adapter are created lazily, so constructing the store touches
     * neither disk nor Moshi.
     */
    private val tabsFile = lazy { File(context.filesDir, "tabs.root") }

    private val rootAdapter = lazy {
        Moshi
            .Builder()
            .build()
            .adapter(BrowserTabJsonRootData::class.java)
    }
}
