/*
 * Ignores the dialog event's content and calls clearData on the held object.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class DialogResultCallback(
  private val callbackHolder: Any
) : (DialogEvent) -> Unit {
  /**
   * The cast throws ClassCastException when the holder is not a ClearDataDialogCallback.
   */
  override fun invoke(event: DialogEvent) {
    (callbackHolder as ClearDataDialogCallback).clearData()
  }
}
