package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import dialogs.ClearDataDialogCallback
import dialogs.DialogEvent
import kotlin.jvm.internal.Lambda

/**
 * Forwards a dialog event to the owner's callback. The callback must be a ClearDataDialogCallback,
 * or the cast throws ClassCastException.
 */
class SettingsClickHandler(
    private val owner: SettingsFragment.ViewModelInitializer
) : Lambda<Unit>(1),
    Function1<DialogEvent, Unit> {
    override fun invoke(
        event: DialogEvent
    ) = (owner.getCallback() as ClearDataDialogCallback).onEvent()
}
