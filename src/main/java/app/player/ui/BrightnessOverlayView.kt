package app.player.ui

import android.content.Context
import android.graphics.Color
import android.view.View

class BrightnessOverlayView(context: Context) : View(context) {
    // A black layer whose opacity grows as brightness drops; hidden at full brightness.
    var brightness: Int = 0
        set(value) {
            // Clamped to 0..100, so for example 150 is stored as 100.
            field = value.coerceIn(0, 100)
            // At 50 alpha is 0.45, and at 0 it peaks at 0.9 so the picture never goes fully black.
            alpha = (1.0f - 0.01f * field) * 0.9f
            // At 100 alpha is exactly 0, so the view is removed from layout rather than drawn
            // invisible.
            visibility = if (alpha > 0) View.VISIBLE else View.GONE
        }

    init {
        setBackgroundColor(Color.BLACK)
        // Starts at full brightness, which leaves the overlay hidden.
        brightness = 100
    }
}
