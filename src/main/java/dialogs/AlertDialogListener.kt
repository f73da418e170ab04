package dialogs

/**
 * Receives the answer of an AlertDialogFragment: cancelled is true when the dialog was cancelled
 * (back press or outside touch) and false when its confirm button was pressed.
 */
interface AlertDialogListener {
    fun onAlertDialogResult(requestCode: Int, cancelled: Boolean)
}
