/*
 * Adapts a DialogEvent listener into a refresh() call on the given target, ignoring the event's
 * contents.
 */
package zalnozo

import ai.syrania.browser.android.app.events.DialogEvent
import ai.syrania.browser.android.app.events.RefreshTarget

class ContentBlockerRefreshCallback(private val clearDataDialogCallback: RefreshTarget) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        clearDataDialogCallback.refresh()
    }
}
