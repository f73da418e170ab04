/*
 * Handles any DialogEvent by casting owner to ClearDataDialogCallback and calling clearData; other
 * owners fail the cast.
 */
package app.settings.controller

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent
import kotlin.jvm.internal.Lambda

class SettingsClickHandler(
    private val owner: Any
) : Lambda<Unit>(1),
    Function1<DialogEvent, Unit> {
    override fun invoke(
        event: DialogEvent
    ) = (owner as ClearDataDialogCallback).clearData()
}
