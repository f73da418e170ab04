package confirm

import ai.syrania.browser.android.ui.shared.confirmdialog.ConfirmDialogFragment
import android.view.View
import app.dialog.DialogHelper

/**
 * Click on one of the confirm dialog's buttons: which 0 is confirm, 1 is cancel. The listener the
 * dialog reports to gets the answer, then the dialog closes.
 */
class ConfirmClickListener<T : ConfirmDialogListener>(
    private val dialog: ConfirmDialogFragment,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogHelper.findListener<T>(dialog)
            ?.onDismissed(DialogHelper.getRequestCode(dialog), which == 0)
        dialog.dismiss()
    }
}
