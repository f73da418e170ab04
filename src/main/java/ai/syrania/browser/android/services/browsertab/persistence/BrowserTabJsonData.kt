/*
 * Holds one saved tab as stored in JSON; isDesktopMode defaults to false when absent.
 */
package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserTabJsonData(
    val tabId: String,
    val parentId: String?,
    val url: String,
    val title: String,
    val isDesktopMode: Boolean = false
)
