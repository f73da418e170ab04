/*
 * Points the view model's API host at the fixed production URL through setApiHostUrl.
 */
package ai.syrania.browser.android.ui.developertools

class UseProductionApiAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setApiHostUrl("https://api.browser.example")
    }
}
