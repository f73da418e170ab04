/*
 * Writes the toggle value to developerSettings.useExtraAdBlockScript, then calls refreshState() so
 * the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption5Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.useExtraAdBlockScript = value
        fragment.viewModel.refreshState()
    }
}
