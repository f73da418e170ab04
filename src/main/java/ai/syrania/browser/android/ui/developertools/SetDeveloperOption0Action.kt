/*
 * Writes the toggle value to developerSettings.disableHomeFeedCache, then calls refreshState() so
 * the view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption0Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.disableHomeFeedCache = value
        fragment.viewModel.refreshState()
    }
}
