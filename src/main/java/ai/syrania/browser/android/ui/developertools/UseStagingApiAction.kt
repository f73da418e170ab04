/*
 * Points the view model's API host at the fixed staging URL through setApiHostUrl.
 */
package ai.syrania.browser.android.ui.developertools

class UseStagingApiAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setApiHostUrl("https://api-stg.browser.example")
    }
}
