/*
 * Saved tabs plus the active tab's id; both default empty.
 */
package app.tabs

data class BrowserTabSavedRootData(
    val activeTabId: String? = null,
    val tabs: List<BrowserTabSavedData> = emptyList(),
)
