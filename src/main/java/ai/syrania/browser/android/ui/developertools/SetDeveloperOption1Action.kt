/*
 * Writes the toggle value to developerSettings.showExtraFilterSettings, then calls refreshState()
 * so the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption1Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.showExtraFilterSettings = value
        fragment.viewModel.refreshState()
    }
}
