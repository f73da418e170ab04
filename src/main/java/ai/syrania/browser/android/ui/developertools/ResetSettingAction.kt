/*
 * Clears the shared isSplashPassed flag, and no state refresh follows.
 */
package ai.syrania.browser.android.ui.developertools

class ResetSettingAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.settingsManager.sharedSettings.isSplashPassed = false
    }
}
