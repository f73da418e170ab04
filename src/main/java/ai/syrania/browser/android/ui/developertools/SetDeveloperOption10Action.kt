/*
 * Writes the toggle value to developerSettings.disableAdMobTestDevice, then calls refreshState()
 * so the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption10Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.disableAdMobTestDevice = value
        fragment.viewModel.refreshState()
    }
}
