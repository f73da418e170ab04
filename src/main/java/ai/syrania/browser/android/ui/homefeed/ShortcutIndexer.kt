/*
 * Reports how many shortcuts exist and the position of one by id.
 */
package ai.syrania.browser.android.ui.homefeed

interface ShortcutIndexer {
    fun shortcutCount(): Int
    fun indexOfShortcut(shortcutId: String): Int
}
