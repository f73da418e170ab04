package shortcuts.lambdas

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class DismissCallback(
    private val source: Any
) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        // Throws ClassCastException if the source is any other type.
        val callback = source as ClearDataDialogCallback
        callback.clearData()
    }
}
