package ai.syrania.browser.android.ui.homefeed.category

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows the string as a toast and returns it so the caller can cancel it later. With [yOffset]
 * (pixels) the toast sits that far above the bottom of the screen; otherwise it keeps the system
 * position.
 */
fun Context.displayToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT, yOffset: Int? = null): Toast {
    return Toast.makeText(this, resId, duration).apply {
        if (yOffset != null) {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        }
        show()
    }
}
