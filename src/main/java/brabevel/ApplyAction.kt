package brabevel

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsDialogFragment
import dialogs.ClearDataDialogCallback
import dialogs.DialogEvent

/**
 * Forwards any dialog event to the owner's callback; the cast throws if that callback is not a
 * ClearDataDialogCallback.
 */
class ApplyAction(
    private val owner: BrabeVelSettingsDialogFragment.DialogEventObserver,
) : Function1<DialogEvent, Unit> {
    override fun invoke(p1: DialogEvent) {
        (owner.getCallback() as ClearDataDialogCallback).onDialogEvent()
    }
}
