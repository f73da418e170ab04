/*
 * Keeps saved feed states by string key in insertion order; an unknown key gives null.
 */
package ai.syrania.browser.android.ui.homefeed

class SavedStateRegistry {

  val savedStates: MutableMap<String, HomeFeedSavedState> = LinkedHashMap()

  fun getSavedState(key: String): HomeFeedSavedState? = savedStates[key]
}
