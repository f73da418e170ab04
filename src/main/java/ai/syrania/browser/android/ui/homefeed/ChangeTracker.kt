/*
 * Reports whether something has changed; buildSearchBar uses this to pick its theme.
 */
package ai.syrania.browser.android.ui.homefeed

interface ChangeTracker {

    fun hasChanged(): Boolean

}
