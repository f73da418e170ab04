/*
 * Writes the toggle value to developerSettings.useTestTimerOnSetAsDefault, then calls
 * refreshState() so the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption7Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.useTestTimerOnSetAsDefault = value
        fragment.viewModel.refreshState()
    }
}
