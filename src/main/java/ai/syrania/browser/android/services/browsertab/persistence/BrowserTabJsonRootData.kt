/*
 * Top-level saved state: the tab list plus the id of the active tab, if any.
 */
package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserTabJsonRootData(
    val activeTabId: String?,
    val tabs: List<BrowserTabJsonData>
)
