package extensions

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.ContextUtils

/**
 * Shows the soft keyboard for this view, which should hold the focus.
 */
fun View.showKeyboard() {
    ContextUtils.getInputMethodManager(context).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hides the soft keyboard; does nothing while the view is not attached to a window.
 */
fun View.hideKeyboard() {
    val token = windowToken ?: return
    ContextUtils.getInputMethodManager(context).hideSoftInputFromWindow(token, 0)
}

/**
 * Hides the soft keyboard of the activity's focused view, or of its window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window?.decorView)?.hideKeyboard()
}
