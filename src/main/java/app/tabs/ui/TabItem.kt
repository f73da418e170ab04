package app.tabs.ui

/**
 * One card of the tabs screen: the tab's id, its title (empty when it has none) and the id its
 * thumbnail is stored under.
 */
data class TabItem(
    val id: String,
    val title: String,
    val thumbnailId: String
)
