package confirm

/**
 * Receives the answer of a ConfirmDialogFragment: confirmed is true only for the confirm button;
 * the cancel button and cancelling the dialog both give false.
 */
interface ConfirmDialogListener {
    fun onDismissed(requestCode: Int, confirmed: Boolean)
}
