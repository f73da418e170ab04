/*
 * Shows a single ActionType as an icon and a title inside a layout that is inflated once, at
 * construction.
 */
package app.buttons.epoxy

import ai.syrania.browser.android.R
import app.buttons.model.ActionType
import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

@SuppressLint("ViewConstructor")
class DragShadowView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_button_editor_drag_shadow, this)
    }

    /**
     * Looks both children up by id on each call, so it needs the init inflation first and may be
     * called again for another type.
     */
    fun setButtonType(buttonType: ActionType) {
        with(findViewById<AppCompatImageView>(R.id.iconView)) {
            setImageResource(buttonType.iconRes)
        }
        with(findViewById<TextView>(R.id.titleView)) {
            setText(buttonType.titleRes)
        }
    }

}
