/*
 * Mutable map from string keys to booleans; TabManager passes its one instance to every tab it
 * creates.
 */
package app.browser.tab

class TabFlagStore {
    val flags = mutableMapOf<String, Boolean>()
}
