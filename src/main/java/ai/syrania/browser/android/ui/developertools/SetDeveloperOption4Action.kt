/*
 * Stores alwaysForceUpdateFilter, then reinstalls the filter worker with isForce = true whatever
 * the value is, and refreshes the view model's state.
 */
package ai.syrania.browser.android.ui.developertools

class SetDeveloperOption4Action(private val fragment: DeveloperToolsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.settingsManager.developerSettings.alwaysForceUpdateFilter = value
        fragment.viewModel.filterUpdateWorkerInstaller.installFilterWorker(isForce = true)
        fragment.viewModel.refreshState()
    }
}
