package zalnozo

import app.events.ClearDataDialogCallback
import app.events.DialogEvent

/**
 * Passes any dialog event on as a refresh of the clear-data dialog callback, ignoring the event
 * itself.
 */
class ContentBlockerRefreshCallback(private val clearDataDialogCallback: ClearDataDialogCallback) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        clearDataDialogCallback.refresh()
    }
}
