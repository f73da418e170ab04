package ai.syrania.browser.android.app.events

/**
 * Owner of a clear-data dialog: told when the user confirms clearing.
 */
interface ClearDataDialogCallback {
    fun clearData()

    /** Closes the dialog (laboratory screen). */
    fun dismiss()

    /** The user confirmed the dialog (browsing history delete). */
    fun onConfirm()

    /** The dialog's result is handed back to its owner (login flow). */
    fun handleResult()

    /** The dialog reported an event to its owner, whatever it was (settings screens). */
    fun onEvent()
}
