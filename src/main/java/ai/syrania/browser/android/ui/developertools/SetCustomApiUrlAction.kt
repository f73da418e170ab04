/*
 * Passes the entered string unchanged to the view model as the API host URL.
 */
package ai.syrania.browser.android.ui.developertools

class SetCustomApiUrlAction(private val fragment: DeveloperToolsFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.setApiHostUrl(value)
    }
}
