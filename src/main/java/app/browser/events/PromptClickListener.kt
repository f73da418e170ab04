package app.browser.events

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.shared.promptdialog.PromptDialogFragment
import android.view.View
import android.widget.EditText
import app.dialog.DialogHelper

/**
 * Click on one of the prompt dialog's buttons: which 0 confirms and sends the typed text, 1
 * cancels and sends null. The dialog closes either way.
 */
class PromptClickListener<T : TabChangeListener>(
    private val dialog: PromptDialogFragment,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val confirmed = which == 0
        val text = if (confirmed) {
            dialog.view?.findViewById<EditText>(R.id.promptText)?.text?.toString()
        } else {
            null
        }
        DialogHelper.findListener<T>(dialog)
            ?.onTabEvent(DialogHelper.getRequestCode(dialog), confirmed, text)
        dialog.dismiss()
    }
}
