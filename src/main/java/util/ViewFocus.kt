package util

import android.view.View
import extensions.showKeyboard

/**
 * Puts the input focus on this view and brings up the soft keyboard for it.
 */
fun View.requestInputFocus() {
    requestFocus()
    showKeyboard()
}
