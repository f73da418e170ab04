package app.buttoneditor

import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import app.ui.list.DimensionUtils

/**
 * Shows a short toast near the top of the screen, marginTop dp below it, and returns it so the
 * caller can log which toast was shown.
 */
internal fun Context.toast(marginTop: Float, message: String): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, DimensionUtils.toPixels(1, marginTop))
        show()
    }
}

/**
 * Sends the event for a toast the button editor showed (the editor belongs to the settings
 * screen, 22).
 */
internal fun Toast.logEvent(key: EventKey) {
    AnalyticsEvents.Events.factory.createEvent(22, key).send()
}
