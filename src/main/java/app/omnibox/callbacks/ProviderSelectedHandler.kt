package app.omnibox.callbacks

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import dialog.ClearDataDialogCallback

class ProviderSelectedHandler(
    private val fragment: OmniboxFragment,
) : (String) -> Unit {

    /**
     * The provider is updated before autocomplete is refreshed, so the suggestions use the new
     * provider.
     */
    override fun invoke(providerId: String) {
        with(fragment) {
            mgr.updateSelectedProvider(providerId)
            updateAutocomplete()
            ClearDataDialogCallback.dismissCachedDialog(this)
        }
    }
}
