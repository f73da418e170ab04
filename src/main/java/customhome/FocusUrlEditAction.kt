/*
 * Moves input focus to the dialog's urlEditText; if the fragment has no view or the view lacks
 * that field, it does nothing.
 */
package customhome

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment
import androidx.appcompat.widget.AppCompatEditText
import util.requestInputFocus

class FocusUrlEditAction(private val fragment: CustomHomeSettingsDialogFragment): () -> Unit {

    override fun invoke() {
        fragment.view
                ?.findViewById<AppCompatEditText>(R.id.urlEditText)
                ?.requestInputFocus()
    }
}
