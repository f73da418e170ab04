/*
 * Holds one tab's saved ids, address, title, desktop flag and optional WebView state.
 */
package app.tabs

import android.os.Bundle

data class BrowserTabSavedData(
    val tabId: String,
    val parentId: String?,
    val url: String,
    val title: String,
    val isDesktopMode: Boolean,
    val initialWebViewState: Bundle? = null,
) {
    companion object {
    }
}
