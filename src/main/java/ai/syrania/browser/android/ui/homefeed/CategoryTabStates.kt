/*
 * Keeps saved tab states by key; findTabState returns null for unknown keys.
 */
package ai.syrania.browser.android.ui.homefeed

class CategoryTabStates {

    val tabStates = mutableMapOf<String, CategoryTabSavedState>()

    fun findTabState(key: String) = tabStates[key]

}
