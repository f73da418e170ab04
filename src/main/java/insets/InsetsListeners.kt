package insets

import android.view.View

/**
 * Window insets listeners for screens drawn edge to edge.
 */
object InsetsListeners {
    /**
     * Pads the view by the system bar insets on every side, so its content stays clear of the
     * status and navigation bars. The insets are passed on unchanged.
     */
    @JvmField
    val DEFAULT = View.OnApplyWindowInsetsListener { view, insets ->
        view.setPadding(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        insets
    }
}
