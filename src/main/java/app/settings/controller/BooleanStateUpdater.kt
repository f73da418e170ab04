/*
 * Returns a copy of the given SettingsState with brabeVelEnabled replaced by the captured value.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsState
import kotlin.jvm.internal.Lambda

class BooleanStateUpdater(
    private val value: Boolean
) : Lambda<SettingsState>(1),
    Function1<SettingsState, SettingsState> {
    override fun invoke(
        state: SettingsState
    ) = state.copy(brabeVelEnabled = value)
}
