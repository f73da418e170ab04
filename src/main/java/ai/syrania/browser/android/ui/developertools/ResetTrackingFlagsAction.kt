/*
 * Sets isSearchProviderShowcasePassed, isSecretModeShowcasePassed and isIxtaLioLevelShowcasePassed
 * to false in the shared settings, without refreshing state.
 */
package ai.syrania.browser.android.ui.developertools

class ResetTrackingFlagsAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.settingsManager.sharedSettings.run {
            isSearchProviderShowcasePassed = false
            isSecretModeShowcasePassed = false
            isIxtaLioLevelShowcasePassed = false
        }
    }
}
