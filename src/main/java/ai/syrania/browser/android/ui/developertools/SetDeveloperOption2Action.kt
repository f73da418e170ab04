/*
 * Writes the toggle value to developerSettings.useDevFilter, then calls refreshState() so the view
 * model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption2Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.useDevFilter = value
        fragment.viewModel.refreshState()
    }
}
