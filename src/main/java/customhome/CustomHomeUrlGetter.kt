/*
 * Selector that returns customHomeUrl from a CustomHomeSettingsState unchanged.
 */
package customhome

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsState

object CustomHomeUrlGetter: (CustomHomeSettingsState) -> String {

    override fun invoke(state: CustomHomeSettingsState): String =
            state.customHomeUrl
}
