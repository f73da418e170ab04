/*
 * Writes the toggle value to developerSettings.useTestTimerOnOpenHomeFeed, then calls
 * refreshState() so the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption6Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.useTestTimerOnOpenHomeFeed = value
        fragment.viewModel.refreshState()
    }
}
