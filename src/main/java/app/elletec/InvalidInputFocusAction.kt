/*
 * Focuses the hidden code edit text and shows the keyboard. The !! throws if the fragment has no
 * view or that edit text is absent.
 */
package app.elletec

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import android.widget.EditText
import extensions.showKeyboard

internal class InvalidInputFocusAction(private val fragment: ElleTecFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<EditText>(R.id.hiddenEditText)!!.run {
            requestFocus()
            showKeyboard()
        }
    }
}
