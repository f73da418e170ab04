/*
 * Handles a dialog event by ignoring its contents and refreshing the fragment's owner, which must
 * be a ClearDataDialogCallback or the cast throws.
 */
package app.simplewebview.ui

import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment.ViewModelInitializer
import app.state.ClearDataDialogCallback
import app.state.DialogEvent

class SimpleWebViewRefresher(private val fragment: ViewModelInitializer) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        (fragment.owner as ClearDataDialogCallback).refresh()
    }
}
