/*
 * A trash cell with an icon, a title and a badge, inflated at construction, that records the
 * view-relative point where each touch starts. Its setters look up children by id on each call.
 */
package app.buttons.epoxy

import ai.syrania.browser.android.R
import app.ui.list.DispatchingLongClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

@SuppressLint("ViewConstructor")
class TrashButtonView(context: Context) : FrameLayout(context) {

    /**
     * Null until assigned; its x and y parameters match touchX and touchY.
     */
    var onLongClick: ((view: TrashButtonView, x: Int, y: Int) -> Boolean)? = null

    // Position of the last ACTION_DOWN, in view coordinates
    var touchX = 0
    var touchY = 0

    init {
        inflate(context, R.layout.view_button_editor_trash_button, this)
        setOnLongClickListener(DispatchingLongClickListener(this))
    }

    fun setIcon(icon: Int?) {
        with(findViewById<AppCompatImageView>(R.id.iconView)) {
            // A null icon becomes resource id 0, so the image view shows no drawable.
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

    /**
     * ACTION_DOWN reaches a parent here before any child, so the point is kept even when a child
     * consumes the touch; a down at y 40.9 stores 40.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchX = event.x.toInt()
            touchY = event.y.toInt()
        }
        // Passing the superclass result through leaves interception unchanged.
        return super.onInterceptTouchEvent(event)
    }

}
