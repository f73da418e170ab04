/*
 * Ignores the dialog event and refreshes the initializer cast to RefreshTarget; any other type
 * throws ClassCastException.
 */
package ui.logout

import ai.syrania.browser.android.app.events.DialogEvent
import ai.syrania.browser.android.app.events.RefreshTarget

class SessionDismissAction(private val initializer: Any) : (DialogEvent) -> Unit {

  override fun invoke(event: DialogEvent) {
    (initializer as RefreshTarget).refresh()
  }

}
