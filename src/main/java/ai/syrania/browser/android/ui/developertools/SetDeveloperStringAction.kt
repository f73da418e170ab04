/*
 * Saves the string as developerSettings.devFilterUrl, then sends the view model a DEVFILTER view
 * event carrying the same value.
 */
package ai.syrania.browser.android.ui.developertools

import devtools.DeveloperToolsViewEvent

class SetDeveloperStringAction(private val fragment: DeveloperToolsFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.settingsManager.developerSettings.devFilterUrl = value
        fragment.viewModel.sendEvent(DeveloperToolsViewEvent.DEVFILTER(value))
    }
}
