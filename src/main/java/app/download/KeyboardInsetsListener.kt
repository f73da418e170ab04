package app.download

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Keeps a layout's content above the on-screen keyboard: the window's bottom inset, which the
 * keyboard takes while shown, becomes the layout's bottom padding.
 */
internal class KeyboardInsetsListener(private val layout: ViewGroup) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, insets.systemWindowInsetBottom)
        return insets
    }
}
