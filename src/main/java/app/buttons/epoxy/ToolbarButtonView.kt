/*
 * A cell with an icon, a title and a badge, inflated once at construction and given a
 * DispatchingLongClickListener built from itself. Its setters look the children up by id on each
 * call.
 */
package app.buttons.epoxy

import ai.syrania.browser.android.R
import app.ui.list.DispatchingLongClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

@SuppressLint("ViewConstructor")
class ToolbarButtonView(context: Context) : FrameLayout(context) {

    /**
     * Null until assigned; unlike the grid and trash views, its parameters carry no touch
     * coordinates.
     */
    var onLongClick: ((view: ToolbarButtonView) -> Boolean)? = null

    init {
        inflate(context, R.layout.view_button_editor_toolbar_button, this)
        setOnLongClickListener(DispatchingLongClickListener(this))
    }

    fun setIcon(icon: Int?) {
        with(findViewById<AppCompatImageView>(R.id.iconView)) {
            // A null icon maps to resource id 0, which clears the drawable.
            setImageResource(icon ?: 0)
        }
    }

    fun setTitle(title: CharSequence) {
        with(findViewById<TextView>(R.id.titleView)) {
            text = title
        }
    }

    fun setBadgeVisible(visible: Boolean) {
        with(findViewById<AppCompatImageView>(R.id.badgeView)) {
            isVisible = visible
        }
    }

}
