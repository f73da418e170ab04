package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import dialog.ClearDataDialogCallback
import dialog.DialogEvent

class ConfirmDeleteLambda(private val listener: BrowsingHistoryFragment.ViewModelFactory) : Function1<DialogEvent, Unit> {
    override fun invoke(event: DialogEvent) {
        (listener.callback as ClearDataDialogCallback).onConfirm()
    }
}
