package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import z7.ClearDataDialogCallback
import z7.DialogEvent

class DismissCallback(
    private val source: ShortcutsFragment.ViewModelInitializer
) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        // Throws ClassCastException if the callback is any other type.
        val callback = source.callback as ClearDataDialogCallback
        callback.onDismissed()
    }
}
