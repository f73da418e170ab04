/*
 * Shortcut record; id builds model keys and selection membership, other fields default.
 */
package ai.syrania.browser.android.ui.homefeed

data class HomeShortcut(
    val id: String, val url: String = "",
    val name: String = "", val customIconUrl: String? = null
)
