package app.omnibox.callbacks

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment.OmniboxViewModelLazy
import dialog.ClearDataDialogCallback
import dialog.DialogEvent

class FragmentCallbackHandler(
    private val viewModelLazy: OmniboxViewModelLazy,
) : (DialogEvent) -> Unit {

    /**
     * The event is ignored, so every event dismisses the dialog. The cast throws if the callback
     * is not a ClearDataDialogCallback.
     */
    override fun invoke(event: DialogEvent) {
        val callback = viewModelLazy.dialogCallback as ClearDataDialogCallback
        callback.dismiss()
    }
}
