/*
 * Reducer that returns a copy of the state with customHomeUrl replaced by the given url and other
 * fields unchanged.
 */
package customhome

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsState

class SetCustomHomeUrlReducer(private val url: String): (CustomHomeSettingsState) -> CustomHomeSettingsState {

    override fun invoke(state: CustomHomeSettingsState): CustomHomeSettingsState =
            state.copy(customHomeUrl = url)
}
