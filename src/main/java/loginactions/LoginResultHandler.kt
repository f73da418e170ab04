package loginactions

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

/**
 * Ignores what the dialog event holds and just tells the callback to handle the result.
 */
class LoginResultHandler(private val callback: ClearDataDialogCallback) : (DialogEvent) -> Unit {
    override fun invoke(dialogEvent: DialogEvent) {
        callback.handleResult()
    }
}
