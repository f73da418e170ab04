package app.browser.events

import ai.syrania.browser.android.ui.shared.promptdialog.PromptDialogFragment
import android.view.KeyEvent
import android.widget.TextView
import app.dialog.DialogHelper

/**
 * The keyboard's action key in the prompt's text field confirms the prompt, like its confirm
 * button: the listener gets the typed text and the dialog closes.
 */
class EditorActionListener<T : TabChangeListener>(
    private val dialog: PromptDialogFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        DialogHelper.findListener<T>(dialog)
            ?.onTabEvent(DialogHelper.getRequestCode(dialog), true, view.text.toString())
        dialog.dismiss()
        return true
    }
}
