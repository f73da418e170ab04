/*
 * Reducer returning a copy of the state with only useCustomHome replaced; the URL is kept.
 */
package customhome

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsState

class SetUseCustomHomeReducer(private val useCustomHome: Boolean): (CustomHomeSettingsState) -> CustomHomeSettingsState {

    override fun invoke(state: CustomHomeSettingsState): CustomHomeSettingsState =
            state.copy(useCustomHome = useCustomHome)
}
