/*
 * Dismisses the clear-data dialog through the fragment on any dialog event, ignoring the event's
 * contents.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment

class FragmentCallbackHandler(
    private val fragment: OmniboxFragment,
) : (DialogEvent) -> Unit {

    override fun invoke(event: DialogEvent) {
        // Throws ClassCastException if the fragment does not implement ClearDataDialogCallback.
        val callback = fragment as ClearDataDialogCallback
        callback.dismiss()
    }
}
