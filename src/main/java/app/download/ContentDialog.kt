/*
 * Builds a dialog shell anchored to the bottom of the screen. Subclasses supply a content view
 * through onCreateContentView, and onCreate wraps it in a FrameLayout with horizontal padding
 * before styling the window. The window gets a transparent background, custom animations, full
 * width, and an offset from the bottom of 1.2 toolbar heights.
 */
package app.download

import ai.syrania.browser.android.R
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.ui.list.DimensionUtils
import kotlin.math.roundToInt

abstract class ContentDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = FrameLayout(context)

        @Suppress("MagicNumber")
        run {
            // Left and right padding are each 20dp, converted in two ways: through DimensionUtils
            // and through the system display metrics.
            layout.setPadding(
                DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 20f),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).roundToInt(),
                0
            )
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null content view leaves the padded frame empty, and the dialog is still shown.
        onCreateContentView(inflater, layout, savedInstanceState)?.also {
            layout.addView(it, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        setContentView(layout)

        window?.attributes?.apply {
            windowAnimations = R.style.DialogAnimations
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        val params = window?.attributes?.apply {
            // With bottom gravity, y lifts the dialog up, so a 56px toolbar gives 67px (67.2
            // truncated).
            y = (context.resources.getDimensionPixelSize(R.dimen.toolbar_height) * 1.2f).toInt()
            width = MATCH_PARENT
        }
        // Assigning the attributes back applies the changed offset and width to the window.
        window?.attributes = params
    }

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
}
