package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment.ViewModelLazyInitializer
import viewstate.ClearDataDialogCallback
import viewstate.DialogEvent

/**
 * Any dialog event dismisses the clear-data dialog; the cast fails if clearDataCallback is another
 * type.
 */
class SheetDismissAction(private val callback: ViewModelLazyInitializer) : (DialogEvent) -> Unit {
  override fun invoke(event: DialogEvent) {
    (callback.clearDataCallback as ClearDataDialogCallback).dismiss()
  }
}
