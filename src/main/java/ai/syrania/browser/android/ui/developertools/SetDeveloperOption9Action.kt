/*
 * Writes the toggle value to developerSettings.useAdsOnHomeFeed, then calls refreshState() so the
 * view model's state matches it.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption9Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.useAdsOnHomeFeed = value
        fragment.viewModel.refreshState()
    }
}
