/*
 * Points the view model's API host at the fixed dev URL through setApiHostUrl.
 */
package ai.syrania.browser.android.ui.developertools

class UseDevApiAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setApiHostUrl("https://api-dev.browser.example")
    }
}
