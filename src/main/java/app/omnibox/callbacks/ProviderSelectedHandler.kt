/*
 * Applies a chosen search provider in order: it stores the selection, refreshes autocomplete for
 * it, then closes the picker. The ?. calls make the close a no-op when no popup exists.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment

class ProviderSelectedHandler(
    private val fragment: OmniboxFragment,
) : (String) -> Unit {

    override fun invoke(providerId: String) {
        with(fragment) {
            searchProviderManager.updateSelectedProvider(providerId)
            updateAutocomplete()
            itemPickerPopup?.popupWindow?.dismiss()
        }
    }
}
